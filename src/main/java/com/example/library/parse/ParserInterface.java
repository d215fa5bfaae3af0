/*
 * Shared parser contract; in both implementations the file overload reads the file and delegates
 * to the string overload.
 */
package com.example.library.parse;

import java.io.File;

public  interface ParserInterface {       
           Object parse(String inputString,Object object);
           Object parse(File file,Object object);	   
}
