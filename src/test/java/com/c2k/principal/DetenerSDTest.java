/*
 * Drives DetenerSD against port 2000 on loopback: par plays a one-shot peer that records the line
 * it receives, detener runs main with standard output captured, and esperarPuerto polls the port
 * until it opens or closes.
 */
package com.c2k.principal;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.apache.logging.log4j.Level;
import org.junit.jupiter.api.Test;

class DetenerSDTest {

	/** Atiende una conexión en el puerto 2000: responde una línea y devuelve la recibida. */
	private static CompletableFuture<String> par() throws IOException {
		// Binding before the async task means the port already listens when DetenerSD connects; if
		// port 2000 is taken the constructor throws.
		ServerSocket servidor = new ServerSocket(2000, 50, InetAddress.getLoopbackAddress());
		return CompletableFuture.supplyAsync(() -> {
			try (servidor; Socket s = servidor.accept()) {
				String linea = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
				new PrintWriter(s.getOutputStream(), true).println("respuesta del par");
				return linea;
			} catch (IOException e) {
				// Returning the error text lets the equality assertion report it.
				return e.toString();
			}
		});
	}

	private static String detener() {
		PrintStream original = System.out;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		System.setOut(new PrintStream(salida, true));
		try {
			DetenerSD.main(new String[0]);
		} finally {
			// Restored in finally so a throwing main does not leave output redirected for later
			// tests.
			System.setOut(original);
		}
		return salida.toString();
	}

	/** Espera, a lo sumo 30 s, a que el puerto 2000 quede abierto o cerrado. */
	private static boolean esperarPuerto(boolean abierto) throws InterruptedException {
		// 300 tries with 100 ms sleeps give the 30 s; the sleep sits in the update step so the
		// first probe is immediate.
		for (int i = 0; i < 300; i++, Thread.sleep(100)) {
			try (Socket s = new Socket("localhost", 2000)) {
				if (abierto) return true;
			} catch (IOException e) {
				if (!abierto) return true;
			}
		}
		return false;
	}

	@Test
	void detenerEnviaCerrarEImprimeLaRespuesta() throws Exception {
		CompletableFuture<String> recibido = par();
		String salida = detener();
		assertEquals("cerrar", recibido.get(10, SECONDS));
		assertTrue(salida.contains("respuesta del par" + System.lineSeparator()), salida);
	}

	@Test
	void reiniciarCierraElServidorYLanzaSDExe() throws Exception {
		CompletableFuture<String> recibido = par();
		CapturaLog captura = CapturaLog.iniciar();
		// Reiniciar must first send cerrar to the fake peer, which then closes and frees the port
		// for SD.exe; the 20 s bound turns a hang into a failure.
		CompletableFuture.runAsync(DetenerSD::reiniciar).get(20, SECONDS);
		captura.detener();
		assertEquals("cerrar", recibido.get(10, SECONDS));
		assertTrue(esperarPuerto(true), "SD.exe no dejó nada en el puerto 2000");
		assertTrue(detener().contains("Servidor de Datos detenido"));
		assertTrue(esperarPuerto(false), "el servidor de SD.exe sigue escuchando");
		// Any captured event, at any level, fails this check.
		assertEquals(List.of(), captura.eventos, "reiniciar registró un error");
	}

	@Test
	void detenerSinServidorRegistraElError() {
		// With nothing listening on port 2000 the connection fails, and only ERROR events are
		// compared.
		CapturaLog captura = CapturaLog.iniciar();
		detener();
		captura.detener();
		assertEquals(List.of("No se pudo detener el Servidor de Datos"), captura.eventos.stream()
				.filter(e -> e.getLevel() == Level.ERROR).map(e -> e.getMessage().getFormattedMessage()).toList());
	}
}
