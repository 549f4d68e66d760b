/*
 * Test appender: iniciar starts it, attaches it to the root logger of the current log4j context
 * and refreshes the loggers; detener reverses those steps by name and stops it, so each iniciar
 * needs a matching detener or events keep accumulating.
 */
package com.c2k.principal;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/** Appender que se añade a la configuración de log4j en marcha y guarda los eventos que recibe. */
class CapturaLog extends AbstractAppender {
	final List<LogEvent> eventos = new ArrayList<>();

	private CapturaLog() {
		super("Captura", null, null, true, Property.EMPTY_ARRAY);
	}

	@Override
	public void append(LogEvent evento) {
		// An immutable copy is stored because log4j may reuse the mutable event once append
		// returns.
		eventos.add(evento.toImmutable());
	}

	static CapturaLog iniciar() {
		CapturaLog captura = new CapturaLog();
		captura.start();
		LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
		ctx.getConfiguration().getRootLogger().addAppender(captura, null, null);
		ctx.updateLoggers();
		return captura;
	}

	void detener() {
		LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
		ctx.getConfiguration().getRootLogger().removeAppender(getName());
		ctx.updateLoggers();
		stop();
	}
}
