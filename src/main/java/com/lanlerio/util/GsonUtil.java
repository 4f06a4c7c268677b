/*
 * Converts objects to and from JSON with Gson, building a new Gson from getGson on every call.
 * gson2List parses JSON array text and converts each element to the given class in order.
 */
package com.lanlerio.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class GsonUtil {
	
	public static String obj2JsonString(Object object){
		Gson gson = getGson();
		return gson.toJson(object);
	}
	
	public static <T> T jsonString2Obj(String json , Class<T> clas){
		return getGson().fromJson(json, clas);
	}

    /**
     *
     * @param resultStr [{"name":"小明", "age":"30"},{"name":"小红", "age":"20"}]
     * @param clas
     * @param <T>
     * @return
     */
    public static <T> List<T> gson2List(String resultStr, Class<T> clas) {
        List<T> list = new ArrayList<T>();
        // Null or empty text returns an empty list; text that is not a JSON array makes
        // getAsJsonArray throw IllegalStateException.
        if (!TextUtils.isEmpty(resultStr)) {
            JsonParser parser = new JsonParser();
            JsonElement je = parser.parse(resultStr);
            JsonArray ja = je.getAsJsonArray();
            for (JsonElement jo: ja) {
                list.add(getGson().fromJson(jo, clas));
            }
        }
        return list;
    }

	private static Gson getGson(){
		GsonBuilder builder = new GsonBuilder();
		// Final, transient and static fields are skipped both when writing and when reading JSON.
		builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
		return builder.create();
	}
	
}
