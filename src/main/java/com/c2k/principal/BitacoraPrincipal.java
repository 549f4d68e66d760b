/*
 * Writes one message per call to a per-day file under the Log directory through java.util.logging.
 * logGenera is the public entry: it fixes the file base name and turns I/O or security failures
 * into a false return. escribeLog opens a new appending FileHandler, attaches it to the shared
 * "c2k" logger, logs at the level named by a lowercase string, then flushes, closes and detaches
 * the handler so the file is released before the call returns.
 */
package com.c2k.principal;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class BitacoraPrincipal {

    private BitacoraPrincipal() {
        super();
    }
    static Logger logger = Logger.getLogger("c2k");
    static FileHandler fh;

    private static void escribeLog(String cadena,String archivo, String nivel, Throwable excepcion) throws SecurityException, IOException {

        // The name is Log/ plus the base name plus day, month and four-digit year with no
        // separators, so each day gets its own file; true appends to an existing file.
        fh = new FileHandler("Log/" + archivo + new SimpleDateFormat("ddMMyyyy").format(new Date()), true);
        logger.addHandler(fh);
        logger.setLevel(Level.ALL);
        fh.setFormatter(new SimpleFormatter());

        // A level string other than these six lowercase names matches no case, so nothing is
        // written though the handler is still opened and closed; a null nivel throws
        // NullPointerException here, and logGenera does not catch it.
        switch (nivel) {
            case "config":
                logger.log(Level.CONFIG, cadena, excepcion);
                break;
            case "severe":
                logger.log(Level.SEVERE, cadena, excepcion);
                break;
            case "all":
                logger.log(Level.ALL, cadena, excepcion);
                break;
            case "fine":
                logger.log(Level.FINE, cadena, excepcion);
                break;
            case "info":
                logger.log(Level.INFO, cadena, excepcion);
                break;
            case "warning":
                logger.log(Level.WARNING, cadena, excepcion);
                break;
        }
        fh.flush();
        fh.close();
        logger.removeHandler(fh);
    }
    
    
    /**
     * Returns true once the message reached the logger and false when the handler could not be
     * created, printing that exception's stack trace to standard error.
     */
    public static boolean logGenera(String cadena, String nivel,Throwable excepcion){
        try {
            escribeLog(cadena,"LogC2KSer",nivel,excepcion);
            return true;
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
             e.printStackTrace();
             return false;
        }
    }
}
