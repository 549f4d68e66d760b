/*
 * Controls a local data server through one-line text commands on localhost port 2000. main sends
 * "cerrar", waits for a single reply line and prints it. reiniciar sends the same command without
 * reading a reply, then starts SD.exe (through cmd /c on Windows) and watches its error stream on
 * a background thread. Failures in either method are recorded through LoggerPrincipal at ERROR
 * level.
 */
package com.c2k.principal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class DetenerSD {
	
	public DetenerSD() {
	}

	public static void main(String[] args){
		try {
	  
			Socket cliente = new Socket("localhost", 2000);
			System.out.println("mandando test");
			// Autoflush is on, so println sends the command at once.
			PrintWriter pw = new PrintWriter(cliente.getOutputStream(), true);
			
			pw.println("cerrar");
			System.out.println("esperando respuesta...");
			BufferedReader br = new BufferedReader(new InputStreamReader(cliente.getInputStream()));
			// Blocks until the server sends a line or closes the connection; if it closes without
			// replying, null is printed.
			String res = br.readLine();
			System.out.println(res);
			
			cliente.close();
		} catch (IOException e) {
			LoggerPrincipal.registrarInfo(DetenerSD.class, LoggerPrincipal.TipoLog.ERROR, "No se pudo detener el Servidor de Datos");
			e.printStackTrace();
		}	
	}
	
	 public static void reiniciar() {
	        try {
			Socket cliente = new Socket("localhost", 2000);
			PrintWriter pw = new PrintWriter(cliente.getOutputStream(), true);
			pw.println("cerrar");			
			// The socket is closed right after sending, and the new process starts without waiting
			// for the old server to confirm its shutdown.
			cliente.close();
			
			String comando;
			String so = System.getProperty("os.name");
			if (so.toLowerCase().contains("windows")) {
				comando = "cmd /c \"SD.exe\"";
			} else {
				comando = "SD.exe";
			}
			
			System.out.println(">>"+comando);
	           // The command is split on spaces, so on Windows the arguments are cmd, /c and
	           // SD.exe with its quote characters included; standard output is discarded, leaving
	           // only the error stream to read.
	           Process p = new ProcessBuilder(comando.split(" ")).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
	        
	           InputStream is = p.getErrorStream();

	           InputStreamReader isr = new InputStreamReader(is);

	           BufferedReader br = new BufferedReader(isr);

	           // The server keeps running, so its error stream is read on another thread
	           new Thread(() -> { try {
	           String line;	           
	           StringBuffer sberror = new StringBuffer();
	           int error = 0;
	           // Any output on the error stream is treated as a failed restart
	           while ((line = br.readLine()) != null){
	               System.out.println("error en el proceso: " + line);
	               error = 1;
	        	   sberror.append(line + " ");
	           }
	           
	           // The collected lines, joined by spaces, are logged once, after the process closes
	           // its error stream.
	           if(error==1)
	           {
	        	   LoggerPrincipal.registrarInfo(DetenerSD.class, LoggerPrincipal.TipoLog.ERROR, "No se pudo reiniciar el Servidor de Datos: " + sberror);
	        	   System.out.println(sberror);
	           }
	           } catch (IOException e) {
	        	   LoggerPrincipal.registrarInfo(DetenerSD.class, LoggerPrincipal.TipoLog.ERROR, "No se pudo reiniciar el Servidor de Datos.");
	        	   e.printStackTrace();
	           } }).start();
	           
			// Returns without waiting for the process to exit; later errors are reported only by
			// the thread.
			return;
		}
		catch (IOException e) {
			// Reached when the connection fails, for example with no server listening, in which
			// case SD.exe is never started, or when the process cannot be launched.
			LoggerPrincipal.registrarInfo(DetenerSD.class, LoggerPrincipal.TipoLog.ERROR, "No se pudo reiniciar el Servidor de Datos.");
			e.printStackTrace();
		}
	}

}
