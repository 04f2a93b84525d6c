/*
 * Shows the dbtest_xml layout and stops BackgroundService when destroyed; the category list and
 * grid fields are declared but not set in this class.
 */
package com.fenvavex.partsmart_040615.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.fenvavex.partsmart_040615.R;
import com.fenvavex.partsmart_040615.models.PartsCategoryModel;
import com.fenvavex.partsmart_040615.utility.BackgroundService;

import java.util.ArrayList;

public class SqlTestActivity extends AppCompatActivity {

	ArrayList<PartsCategoryModel> partsCategoryList;
	GridView grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dbtest_xml);
	}
	/**
	 * Matches SplashActivity, so leaving this screen also ends BackgroundService if it is running.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Intent intent = new Intent(getApplicationContext(), BackgroundService.class);
		stopService(intent);
	}

}
