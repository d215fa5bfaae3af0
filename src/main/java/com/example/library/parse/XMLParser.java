/*
 * Feeds XML text to a caller-supplied SAX DefaultHandler, which builds its result from the parse
 * events, and returns that handler. The string overload checks its arguments, turns the text into
 * a byte stream and runs an XMLReader with the handler as content handler. The file overload reads
 * the file into one string and passes it through a new XMLParser's string overload. Failures end
 * in null, with the exception printed.
 */
package com.example.library.parse;

import com.example.library.tools.LogPrinter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser implements ParserInterface {
	/**
	 * object must be a DefaultHandler, which receives the SAX events. It is returned when parsing
	 * succeeds; when parsing fails the exception is printed and null is returned.
	 */
	public Object parse(String inputString, Object object) {

		if (object == null) {
			LogPrinter.debugError("传入的字符串流未获取到，请检查是否接口请求参数错误或是解析方法不正确");
			return null;
		} else {
			if (inputString == null) {
				LogPrinter.debugError("传入的handler解析类不符合要求，需实现引擎库中的DefaultHandler！");
				return null;
			} else {
				if (object instanceof DefaultHandler) {
					      // getBytes and the InputStreamReader below both use the platform default
					      // charset, so the text is decoded with the same charset it was encoded
					      // with.
					      byte[] b = inputString.getBytes();
							// 字节数组流
							ByteArrayInputStream is = new ByteArrayInputStream(b);

							// 获取SAXParserFactory 实例
							SAXParserFactory sf = SAXParserFactory.newInstance();
							SAXParser sax;
							try {
								// 获取SAXParser实例
								sax = sf.newSAXParser();
								// 获取解析的工作类XMLReader 对象
								XMLReader xmlr = sax.getXMLReader();

								// 不解析外部实体
								try {
									// External general and parameter entities are switched off so
									// the reader does not load them; if the reader rejects a
									// feature, the exception is printed and parsing still goes
									// ahead.
									xmlr.setFeature("http://xml.org/sax/features/external-general-entities", false);
									xmlr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
								} catch (SAXException e) {
									e.printStackTrace();
								}
								
								// 设置处理DefaultHandler。
								xmlr.setContentHandler((DefaultHandler) object);
								 
								InputStreamReader isr = new InputStreamReader(is);

								// 创建InputSource 对象
								InputSource inputSource = new InputSource(isr);
								xmlr.parse(inputSource);
							} catch (ParserConfigurationException e) {
								e.printStackTrace();
								return null;
							} catch (SAXException e) {
								e.printStackTrace();
								return null;
							} catch (IOException e) {
								e.printStackTrace();
								return null;
							} catch (Exception e) {
								e.printStackTrace();
								return null;
							}
				}else{
					return null;
				}
			}
		}

		return object;
	}

	/**
	 * Checks that the file exists before checking the handler, so a missing file logs and returns
	 * null even when object is null.
	 */
	public Object parse(File file, Object object) {
		DefaultHandler mHandler = null;
		InputStreamReader isr = null;
		BufferedReader bufferedReader = null;
		StringBuffer stringBuffer = null;
		String xmlString = null;
		 
		if (file.exists()) {
			 if (object == null) {
                   LogPrinter.debugError("传入的解析类是空的！");
                   return null;
			 }else{		  
			try {
				isr = new InputStreamReader(file.toURI().toURL()
						.openStream());
				
				ParserInterface mParser = new ParserFactory().createParser(ParserFactory.PARSER_TYPE_XML);
			    bufferedReader = new BufferedReader(isr);
				stringBuffer = new StringBuffer();		
				// Line breaks are dropped while joining, so text content that spans several lines
				// reaches the handler without them.
				while ((xmlString = bufferedReader.readLine()) != null) {
					  stringBuffer.append(xmlString);
				}
				
				bufferedReader.close();
				// If object is not a DefaultHandler, the string overload returns null and the cast
				// passes that null through; an exception leaves mHandler null.
				mHandler = (DefaultHandler) mParser.parse(stringBuffer.toString(), object);
                  	
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				     if (isr !=null) {
				    	 try {
							isr.close();
							
						} catch (IOException e) {
							e.printStackTrace();
						}
				    	 
				     }
			    }
			 }
		}else{
			LogPrinter.debugError("传入的File 路径没找到！");
			return null;
		}
		
		return mHandler;
	}

}
