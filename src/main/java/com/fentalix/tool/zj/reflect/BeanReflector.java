/*
 * Lists an object's declared fields by name and fetches their values through matching public
 * getters, turning each value into text. getFieldValues reuses the order from getFieldNames, so
 * each value lines up with its name.
 */
package com.fentalix.tool.zj.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class BeanReflector {
	
	private static Object invokeGetter(String varName,Object object){ 
        Object obj; 
        try{ 
                // A field "age" maps to "getAge". getMethod finds only public methods with no
                // arguments, and any failure, including a missing getter, yields null after a
                // message is printed.
                String firstLetter = varName.substring(0,1).toUpperCase();
                String methodName="get" + firstLetter + varName.substring(1);
                Method method=object.getClass().getMethod(methodName);
                obj = method.invoke(object); 
        } 
        catch(Exception e)
        { 
        	obj = null;
            System.out.println("属性不存在");        
        }
        return obj;
    }
	
	public static ArrayList getFieldValues(Object object){
		ArrayList rootArrList = new ArrayList();
		String[] fieldNames = getFieldNames(object);
		if(fieldNames != null){
			for(int i = 0; i < fieldNames.length; i++){
				// Values are given as text, e.g. 15 as "15"; a failed getter stays null.
				Object value = invokeGetter(fieldNames[i], object);
				rootArrList.add(value == null ? null : value.toString());
			}
        }else{
            return null;
        }
		return rootArrList;
	}
	
	public static String[] getFieldNames(Object object){
		try{
			// Only fields declared by the runtime class itself are listed, private and static ones
			// included, and none from superclasses.
			Field[] fields = object.getClass().getDeclaredFields();
			String[] fieldNames = new String[fields.length];
			for(int i = 0; i < fields.length; i++)
				fieldNames[i] = fields[i].getName();
			return fieldNames;
		}catch(SecurityException e){
			e.printStackTrace();
			System.out.println(e.toString());
        }
		return null;
	}

}
