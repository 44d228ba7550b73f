/*
 * Reads a text file into one string and turns org.json objects and arrays into string maps.
 * flattenJsonArray makes one map per array element by calling flattenJsonObject, which recurses
 * into nested objects.
 */
package com.sytavel.obmeza.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileJsonUtil {
    /**
     * 将文件内容转化成字符串
     */
    public static String readFileAsString(String filePath){
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            String      tempString ;
            InputStream     inputStream;
            File   file   = new File(filePath);
            inputStream = new FileInputStream(file);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // 分行读取
            while ((tempString = bufferedReader.readLine()) != null) {
                stringBuilder.append(tempString);
            }
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            // Closing the BufferedReader also closes the wrapped FileInputStream.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Jsonarray对象转换成map格式
     */
    public static void flattenJsonArray(List<HashMap<String,String>> flatDataList,JSONArray object) throws JSONException {
        if(object == null){
            return;
        }
        for(int i = 0;i < object.length(); i++){
            HashMap<String,String> map = new HashMap<>();
            // Each element must be a JSONObject, otherwise getJSONObject throws JSONException;
            // every element starts with an empty name.
            flattenJsonObject(map,object.getJSONObject(i),"");
            flatDataList.add(map);
        }
    }

    /**
     * Jsonobject 转换为map 一层转换
     */
    public static void jsonObjectToMap(HashMap<String,String> map,JSONObject dataJsonObject) throws JSONException {
        if(dataJsonObject == null){
            return;
        }
        Iterator<String> iterator = dataJsonObject.keys();
        String key = null;
        while (iterator.hasNext()){
            key = iterator.next();
            // Works one level only: nested objects and arrays are stored as their JSON text.
            map.put(key,dataJsonObject.optString(key));
        }
    }

    public static void flattenJsonObject(HashMap<String,String> map, JSONObject jsonObject, String name) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        Iterator<String> iterator = jsonObject.keys();
        String key = null;
        while (iterator.hasNext()) {
            key = iterator.next();
            Object dataObject = jsonObject.get(key);
            // A nested object adds its key to the prefix, joined with "_", and recurses; other
            // values, arrays included, are stored via toString. Example: name "p" and
            // {"a":{"b":1},"c":2} give p_a_b=1 and p_c=2.
            if (dataObject instanceof JSONObject) {
                if (!Util.isNullString(name)) {
                    key = name + "_" + key;
                }
                flattenJsonObject(map,(JSONObject)dataObject,key);
            }else{
                if (!Util.isNullString(name)) {
                    key = name + "_" + key;
                }
                map.put(key,dataObject.toString());
            }
        }
    }
}
