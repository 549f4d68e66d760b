// Sustituto del Servidor de Datos (SD.exe), que esta máquina no tiene: escucha en localhost,
// puerto 2000, lee cada conexión línea a línea y, al recibir "cerrar", responde una línea,
// cierra su socket de escucha y termina. Se ejecuta así: java stubs/ServidorDatos.java
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ServidorDatos {

	public static void main(String[] args) throws IOException {
		try (ServerSocket servidor = new ServerSocket(2000, 50, InetAddress.getLoopbackAddress())) {
			while (true) {
				try (Socket cliente = servidor.accept()) {
					BufferedReader br = new BufferedReader(new InputStreamReader(cliente.getInputStream()));
					String linea;
					while ((linea = br.readLine()) != null) {
						if (linea.equals("cerrar")) {
							new PrintWriter(cliente.getOutputStream(), true).println("Servidor de Datos detenido");
							return;
						}
					}
				} catch (IOException e) {
					System.err.println("Conexión perdida: " + e);
				}
			}
		}
	}
}
