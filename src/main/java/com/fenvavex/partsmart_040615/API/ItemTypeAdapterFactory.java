/*
 * Gson factory that wraps the normal adapter for each type it is asked for. On read, a top-level
 * JSON object whose "data" field holds an object or an array is swapped for that field before the
 * delegate parses it. Writing goes straight to the delegate. nullSafe makes JSON null read as
 * null, and a null value write as JSON null, without calling the inner adapter.
 */
package com.fenvavex.partsmart_040615.API;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ItemTypeAdapterFactory implements TypeAdapterFactory {

    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
    	// getDelegateAdapter skips this factory, so the delegate is the adapter Gson would use
    	// without it and the wrapping does not recurse onto itself.
    	final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
    	final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
       
        	public void write(JsonWriter out, T value) 
        			throws IOException {
            	delegate.write(out, value);
            }
        
            public T read(JsonReader in) throws IOException {
            	JsonElement jsonElement = elementAdapter.read(in);
            	// Unwrap a "data" object or array so the payload is parsed directly
            	if(jsonElement.isJsonObject()){
            		JsonObject jsonObject = jsonElement.getAsJsonObject();
            		if(jsonObject.has("data") && (jsonObject.get("data").isJsonObject() || jsonObject.get("data").isJsonArray())){
            			jsonElement = jsonObject.get("data");
            		}
            	}
            	// A "data" field holding a primitive or null is left in place, and the delegate
            	// parses the whole outer object.
            	return delegate.fromJsonTree(jsonElement);
            }
       }.nullSafe();
   }
}
