/*
 * Sends messages to Log4j 2 under the logger of the class passed in, picking the logging method
 * from a TipoLog value.
 */
package com.c2k.principal;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LoggerPrincipal {
	/*MENSAJE, TIPO DE LOGGER, CLASE*/
	
	public enum TipoLog {DEBUG,ERROR,FATAL,INFO,WARNING};
	private static Logger log = LogManager.getLogger(LoggerPrincipal.class);
	
	public static void registrarInfo(Class clase, TipoLog tipo, String mensaje){
		// Reassigns the shared static field on each call, so the logger set at class load is
		// replaced after the first call.
		log = LogManager.getLogger(clase);
		switch (tipo) {
		case DEBUG: 
			log.debug(mensaje); 
			break;
		case ERROR: 
			log.error(mensaje); 
			break;
		case FATAL: 
			log.fatal(mensaje); 
			break;
		case INFO: 
			log.info(mensaje); 
			break;
		case WARNING: 
			log.warn(mensaje); 
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each TipoLog case logs at debug level, appending the throwable's string form to the message
	 * and passing the throwable for its stack trace.
	 */
	public static void registrarTraza(Class clase, TipoLog tipo, String mensaje, Throwable e){
		log = LogManager.getLogger(clase);
		switch (tipo) {
		
		case DEBUG: 
			log.debug(mensaje + " " + e, e); 
			break;
		case ERROR: 
			log.debug(mensaje + " " + e, e); 
			break;
		case FATAL: 
			log.debug(mensaje + " " + e, e);
			break;
		case INFO: 
			log.debug(mensaje + " " + e, e);
			break;
		case WARNING: 
			log.debug(mensaje + " " + e, e); 
			break;
		default:
			break;
		}
	}
}
