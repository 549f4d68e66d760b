/*
 * Runs one restart of the data server from the command line via DetenerSD.reiniciar.
 */
package com.c2k.principal;

public class PruebaReiniciar {
	
	public static void main(String[] args){
		DetenerSD.reiniciar();		
	}
}
