/*
 * Checks that a Gson instance with ItemTypeAdapterFactory registered unwraps a top-level data
 * member holding an object or an array, reads a plain array as it is, and ignores a data member
 * holding a primitive.
 */
package com.fenvavex.partsmart_040615;

import static org.junit.Assert.assertEquals;

import com.fenvavex.partsmart_040615.API.ItemTypeAdapterFactory;
import com.fenvavex.partsmart_040615.models.Product;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;

public class ItemTypeAdapterFactoryTest {

	/**
	 * Registering the factory on a builder means every type parsed by this Gson instance goes
	 * through it, including the List<Product> type tokens.
	 */
	private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ItemTypeAdapterFactory()).create();

	@Test
	public void aDataObjectOrArrayIsUnwrappedAndAPrimitiveDataIsNot() {
		assertEquals("P1", gson.fromJson("{\"data\": {\"part_number\": \"P1\"}}", Product.class).getPartNumber());
		List<Product> list = gson.fromJson("{\"data\": [{\"part_number\": \"P2\"}]}", new TypeToken<List<Product>>() {}.getType());
		assertEquals("P2", list.get(0).getPartNumber());
		list = gson.fromJson("[{\"part_number\": \"P3\"}]", new TypeToken<List<Product>>() {}.getType());
		assertEquals("P3", list.get(0).getPartNumber());
		// Here data is a string, so no unwrapping happens and part_number is read from the outer
		// object itself.
		assertEquals("P4", gson.fromJson("{\"data\": \"x\", \"part_number\": \"P4\"}", Product.class).getPartNumber());
	}
}
