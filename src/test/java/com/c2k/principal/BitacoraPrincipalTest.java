/*
 * Checks BitacoraPrincipal.logGenera against the day file in Log: info and warning lines are
 * appended in call order, traza is left out, its logger keeps no handlers afterwards, and with the
 * folder gone the call returns false.
 */
package com.c2k.principal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

// Surefire corre en target/, así que Log/ es target/Log.
class BitacoraPrincipalTest {

    private final Path carpeta = Path.of("Log");
    private final Path archivo = carpeta.resolve("LogC2KSer" + new SimpleDateFormat("ddMMyyyy").format(new Date()));

    @Test
    void logGeneraAnadeElMensajeAlArchivoDelDia() throws IOException {
        Files.createDirectories(carpeta);
        // A nanoTime prefix keeps lines from earlier runs on the same day from satisfying the
        // match.
        String m = "m" + System.nanoTime();
        assertTrue(BitacoraPrincipal.logGenera(m + "a", "info", null));
        assertTrue(BitacoraPrincipal.logGenera(m + "b", "warning", null));
        assertTrue(BitacoraPrincipal.logGenera(m + "c", "traza", null));
        String texto = Files.readString(archivo);
        // (?s) lets the dot cross line breaks, so only the order of a before b is checked.
        assertTrue(texto.matches("(?s).*" + m + "a.*" + m + "b.*"), texto);
        assertFalse(texto.contains(m + "c"));
        assertTrue(BitacoraPrincipal.logger.getHandlers().length == 0);
    }

    @Test
    void logGeneraSinCarpetaLogDevuelveFalse() throws IOException {
        // The folder is emptied first because Files.delete fails on a non-empty directory.
        if (Files.exists(carpeta)) {
            try (Stream<Path> archivos = Files.list(carpeta)) {
                for (Path p : archivos.toList()) Files.delete(p);
            }
            Files.delete(carpeta);
        }
        assertFalse(BitacoraPrincipal.logGenera("sin carpeta", "info", null));
    }
}
