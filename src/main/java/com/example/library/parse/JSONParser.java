/*
 * Hands JSON text to a model that implements DefaultJSONData, which parses it into its own fields,
 * and returns that same model. It logs and returns null when the model or text is missing or the
 * model has the wrong type. The file overload reads the whole file into one string and routes it
 * through a fresh JSONParser's string overload, so both paths end in the model's parse(String).
 */
package com.example.library.parse;

import com.example.library.tools.LogPrinter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class JSONParser implements ParserInterface {

	public Object parse(String inputString, Object object) {
		
		    DefaultJSONData mObject = null;
			
			 if (object==null){
				LogPrinter.debugError("解析器不能为空");
				 return null;
			   }else{	
				   if (inputString ==null){
					   LogPrinter.debugError("网络请求到的json数据为空");
					   return null;
				   }else{
					   if (object instanceof DefaultJSONData) {
				 
					    mObject = (DefaultJSONData) object;
					    // The model's own return value is dropped; callers get the model object
					    // back, filled in place.
					    mObject.parse(inputString);
					    
				      }else{
				    LogPrinter.debugError("请传入正确的解析数据模型，必须实现引擎中的DefaultJSONData");
			    	 return null;
				      }
			   }
		   
		   }
		
		return mObject;
	}

	/**
	 * Returns null without logging when the file does not exist, and null when reading throws,
	 * since mObject is then never assigned.
	 */
	@SuppressWarnings("finally")
	public Object parse(File file,Object object)
	{
		    DefaultJSONData mObject = null;
		    BufferedReader bufferedReader = null;
			String json ="";
		    if(object==null)
			{
			     LogPrinter.debugError("解析器不能为空");
				 return null;	      				
		    }else
		    {
			         if (file.exists()) 
			         {
			    	       try
			    	       {
			    		           InputStreamReader isr = new InputStreamReader(file.toURI().toURL().openStream());					    		        				    		   
                                   ParserFactory mFactory = new ParserFactory();
			    		           ParserInterface mParser = mFactory.createParser(ParserFactory.PARSER_TYPE_JSON);
			    		           
					    		   bufferedReader = new BufferedReader(isr);
					    		   StringBuffer stringBuffer = new StringBuffer();
					    		 
					    		   // Lines are joined without their line breaks, so the lines
					    		   // {"a":1, and "b":2} become {"a":1,"b":2}; for JSON those
					    		   // newlines were only whitespace.
					    		   while((json =bufferedReader.readLine())!=null)
					    		   {
					    			     stringBuffer.append(json);       
						    }	    		   
					    		  
					    		   bufferedReader.close();
					    		   json = stringBuffer.toString();
				    		  
				    		   mObject =	(DefaultJSONData) mParser.parse(json, object);				    		   					    		    
			    	     }catch(Exception e)
			    	     {
			    		       e.printStackTrace();
			    	      }finally
			    	      {   
			    	    	  if (bufferedReader != null) {
			    	    		  try {
			    	    			  bufferedReader.close();
			    	    		  } catch (IOException e) {
			    	    			  e.printStackTrace();
			    	    		  }
			    	    	  }
			    	    	  // json is null here only when reading hit end of stream and the
			    	    	  // buffer was never copied back, for example when close() threw.
			    	    	  if (json !=null) 
			    	    	  {
			    	    		  if (object instanceof DefaultJSONData){
								    		
								    	}else
								    	{
								    		return null;
								    	}
							
						    	 }else
							     {
										LogPrinter.debugError("网络请求到的json数据为空");
										return null;
									 }				    	    
			    	      }
			         }
			    
		    }
		
		return mObject;
	}
}
