/*
 * Retrofit declarations for the parts service. They cover the full product list, paged product
 * lists with or without a modified-since filter, deleted parts and PDF links. Paging values go out
 * as strings in the limit and offset query parameters. Paths start with a slash, so Retrofit
 * resolves them from the host root of the base URL.
 */
package com.fenvavex.partsmart_040615.API;

import com.fenvavex.partsmart_040615.models.Product;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetrofitAPIInterface {
	
	@GET("/cv/get-prr-parts/?")
	Call<List<Product>> getAllProducts();

	@GET("/cv/get-prr-parts/?")
	Call<List<Product>> getProducts(@Query("modified_since") String modifiedDate,
	                                @Query("limit") String limit,
	                                @Query("offset") String offset);
    /**
     * Overload of the paged call without the modified_since parameter, for fetching every product
     * page by page.
     */
    @GET("/cv/get-prr-parts/?")
    Call<List<Product>> getProducts(@Query("limit") String limit,
                                    @Query("offset") String offset);
	@GET("/cv/get-deleted-prr-parts/")
	Call<JSONArray> getDeletedProducts();
	
	@GET("/cv/get-cvprr-pdf/")
	Call<JsonObject> getPdfsURL();
	

}
