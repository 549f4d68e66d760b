/*
 * Captures log4j events while calling LoggerPrincipal: registrarInfo must log each TipoLog at its
 * own level under the given class's name, and registrarTraza must log every type at DEBUG with the
 * exception attached.
 */
package com.c2k.principal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LogEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.c2k.principal.LoggerPrincipal.TipoLog;

class LoggerPrincipalTest {
	/**
	 * JUnit by default builds a new instance per test, so each test gets a fresh appender, removed
	 * in quitarCaptura.
	 */
	private final CapturaLog captura = CapturaLog.iniciar();

	@AfterEach
	void quitarCaptura() {
		captura.detener();
	}

	@Test
	void registrarInfoEscribeCadaTipoEnSuNivelBajoLaClaseDada() {
		for (TipoLog tipo : TipoLog.values()) {
			LoggerPrincipal.registrarInfo(DetenerSD.class, tipo, "mensaje " + tipo);
		}
		// values() follows declaration order, so this list pins the first through fifth constants
		// to these levels and requires exactly five events.
		assertEquals(List.of(Level.DEBUG, Level.ERROR, Level.FATAL, Level.INFO, Level.WARN),
				captura.eventos.stream().map(LogEvent::getLevel).toList());
		for (int i = 0; i < TipoLog.values().length; i++) {
			LogEvent evento = captura.eventos.get(i);
			assertEquals(DetenerSD.class.getName(), evento.getLoggerName());
			assertEquals("mensaje " + TipoLog.values()[i], evento.getMessage().getFormattedMessage());
		}
	}

	@Test
	void registrarTrazaEscribeSiempreEnDebugConLaExcepcion() {
		Exception e = new IllegalStateException("fallo");
		for (TipoLog tipo : TipoLog.values()) {
			LoggerPrincipal.registrarTraza(PruebaReiniciar.class, tipo, "traza", e);
		}
		assertEquals(TipoLog.values().length, captura.eventos.size());
		for (LogEvent evento : captura.eventos) {
			assertEquals(Level.DEBUG, evento.getLevel());
			assertEquals(PruebaReiniciar.class.getName(), evento.getLoggerName());
			// The message is the text, a space and e.toString(), here "traza
			// java.lang.IllegalStateException: fallo".
			assertEquals("traza " + e, evento.getMessage().getFormattedMessage());
			assertSame(e, evento.getThrown());
		}
	}
}
