/*
 * Shows the parts of one category in a RecyclerView, loaded from the local database for the
 * category id held in the global Constants.CAT_ID, which onCreate sets from the launching bundle's
 * position. Loading runs in two AsyncTasks. FetchSinglePartDetails reads the part rows, refills
 * the shared singlePartsList on the main thread and installs a fresh adapter. FetchPCDetails reads
 * the category's name, USP and importance texts into the header. Arrow icons sort singlePartsList
 * in place and notify the adapter, and the search box filters through the adapter; Next and Back
 * step CAT_ID by one, set a static isNext or isPrevious flag, block both buttons and rerun both
 * tasks until the adapter's afterLoadAllItem callback unblocks them.
 */
package com.fenvavex.partsmart_040615.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvavex.partsmart_040615.R;
import com.fenvavex.partsmart_040615.adapters.PartsCategorySinglePartAdapter;
import com.fenvavex.partsmart_040615.adapters.PartsCategorySinglePartAdapter.ItemSelectListener;
import com.fenvavex.partsmart_040615.databases.DBHelper;
import com.fenvavex.partsmart_040615.models.PartsCategoryModel;
import com.fenvavex.partsmart_040615.models.PartsCategorySingleModel;
import com.fenvavex.partsmart_040615.utility.BackgroundService;
import com.fenvavex.partsmart_040615.utility.CommonMethods;
import com.fenvavex.partsmart_040615.utility.Constants;
import com.fenvavex.partsmart_040615.utility.MyTextView;
import com.fenvavex.partsmart_040615.utility.UIUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * State sits in fields so that the anonymous click handlers and the two inner task classes can all
 * reach the same list, adapter and views.
 */
public class PartsCategorySinglePart extends Activity {

	/**
	 * Replaced with a new instance on every load and whenever the search text becomes empty, so
	 * handlers read this field at click time instead of keeping their own reference.
	 */
	PartsCategorySinglePartAdapter singleAdapter;
	public RecyclerView rcView;

	/**
	 * The one list that every adapter instance is built on; sort handlers reorder it in place and
	 * FetchSinglePartDetails clears and refills it, both on the main thread.
	 */
	ArrayList<PartsCategorySingleModel> singlePartsList;

	MyTextView goBacktext, navigateDbtext, navigateHometext, navigatePCtext,
			goNexttext;
	TextView pc_text, partNametext, uspText, importantText,fenvavexConnect,fenvavexCall;
	EditText searchedit;
	private Integer position;
	Bundle bundle;
	String partName, partUSPs, partImportance,searchtext;
	/**
	 * Static, so the flags are shared by every instance of this screen; Next or Back sets one
	 * before starting the tasks, and FetchSinglePartDetails.onPostExecute reads it and clears it.
	 */
	static boolean isNext,isPrevious;
	/**
	 * Taken from static fields of the other activities in onCreate; the home and dashboard links
	 * call finish on these, so they must be set before this screen opens.
	 */
	private SplashActivity splashActivity;
	private PartsCategoryActivity pcActivity;

	ImageView serialup, serialdown, partup, partdown, descup, descdown, mrpup,
			mrpdown, validup, validdown, modelsup, modelsdown, search_btnpp,close_search,refreshSinglePart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android requires for window features; it enables the
		// title-bar spinner that the tasks toggle with setProgressBarIndeterminateVisibility.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_partcategory_single);
		singlePartsList = new ArrayList<PartsCategorySingleModel>();
		// This adapter is not attached to rcView here; rcView gets its layout manager and adapter
		// only when FetchSinglePartDetails finishes.
		singleAdapter = new PartsCategorySinglePartAdapter(this, singlePartsList);
		// Expects an extra named bundle, because a null result makes the next line throw; a
		// missing position key reads as 0 through Bundle.getInt.
		bundle = getIntent().getBundleExtra("bundle");
		position = bundle.getInt("position");
		partName = bundle.getString("partname");
		// Both usps and importance are checked with length() further down, so the bundle must
		// carry non-null strings for them.
		partUSPs = bundle.getString("usps");
		partImportance = bundle.getString("importance");
		// Global id that the tasks, Next, Back and refresh all read; for example, a position of 7
		// stores the text 7.
		Constants.CAT_ID = String.valueOf(position);

		splashActivity = SplashActivity.activity;
		pcActivity = PartsCategoryActivity.pcActivity;

		navigateDbtext = findViewById(R.id.dashboardtext_pc_single);
		navigateHometext = findViewById(R.id.hometext_pc_single);
		navigatePCtext = findViewById(R.id.pc_text_single);
		searchedit = findViewById(R.id.search_edittextsinglepc);
		search_btnpp = findViewById(R.id.search_iconsinglepc);
		close_search = findViewById(R.id.search_iconcancelsinglepc);
		goBacktext = findViewById(R.id.navigateback_pc_single);
		goNexttext = findViewById(R.id.navigate_next_pc_single);
		pc_text = findViewById(R.id.pcpresent_text_single);
		uspText = findViewById(R.id.usp_text);
		importantText = findViewById(R.id.important_text);
		partNametext = findViewById(R.id.categoryname_pc);
		rcView = findViewById(R.id.partscategory_singlelv);
		serialup = findViewById(R.id.pcsingleserialup);
		serialdown = findViewById(R.id.pcsingleserialdown);
		partup = findViewById(R.id.pcsinglepnup);
		partdown = findViewById(R.id.pcsinglepndown);
		descup = findViewById(R.id.pcsingledescup);
		descdown = findViewById(R.id.pcsingledescdown);
		mrpup = findViewById(R.id.pcsinglemrpup);
		mrpdown = findViewById(R.id.pcsinglemrpdown);
		validup = findViewById(R.id.pcsinglevalidup);
		validdown = findViewById(R.id.pcsinglevaliddown);
		modelsup = findViewById(R.id.pcsinglemodelsup);
		modelsdown = findViewById(R.id.pcsinglemodelsdown);
		fenvavexCall = findViewById(R.id.gmcall_pcsingle);
		fenvavexConnect = findViewById(R.id.gmtext_pcsingle);
		

		serialup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each arrow click hides only the opposite arrow of its own column and shows all
				// the other arrows, so the visible single arrow marks the current sort.
				serialup.setVisibility(View.VISIBLE);
				serialdown.setVisibility(View.GONE);
				partup.setVisibility(View.VISIBLE);
				partdown.setVisibility(View.VISIBLE);
				descup.setVisibility(View.VISIBLE);
				descdown.setVisibility(View.VISIBLE);
				mrpup.setVisibility(View.VISIBLE);
				mrpdown.setVisibility(View.VISIBLE);
				validup.setVisibility(View.VISIBLE);
				validdown.setVisibility(View.VISIBLE);
				modelsup.setVisibility(View.VISIBLE);
				modelsdown.setVisibility(View.VISIBLE);
				
				// Comparison goes through Integer.valueOf, so serial numbers sort by value: 2
				// comes before 10, unlike plain text order.
				Collections.sort(singlePartsList,
						new Comparator<PartsCategorySingleModel>() {

							@Override
							public int compare(PartsCategorySingleModel lhs,
									PartsCategorySingleModel rhs) {
								
								 return Integer.valueOf(lhs.getSerialNo()).compareTo(Integer.valueOf(rhs.getSerialNo()));                
		                   
							}

						});
				singleAdapter.notifyDataSetChanged();
			}
		});

		serialdown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				serialdown.setVisibility(View.VISIBLE);
				serialup.setVisibility(View.GONE);
				partup.setVisibility(View.VISIBLE);
				partdown.setVisibility(View.VISIBLE);
				descup.setVisibility(View.VISIBLE);
				descdown.setVisibility(View.VISIBLE);
				mrpup.setVisibility(View.VISIBLE);
				mrpdown.setVisibility(View.VISIBLE);
				validup.setVisibility(View.VISIBLE);
				validdown.setVisibility(View.VISIBLE);
				modelsup.setVisibility(View.VISIBLE);
				modelsdown.setVisibility(View.VISIBLE);
				
				Collections.sort(singlePartsList,
						new Comparator<PartsCategorySingleModel>() {

							@Override
							public int compare(PartsCategorySingleModel lhs,
									PartsCategorySingleModel rhs) {
								
								
								// Operands swapped compared with the ascending handler, giving the
								// highest serial number first.
								return Integer.valueOf(rhs.getSerialNo()).compareTo(Integer.valueOf(lhs.getSerialNo()));
								
							}

						});
				singleAdapter.notifyDataSetChanged();
			}
		});

		partup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				serialdown.setVisibility(View.VISIBLE);
				serialup.setVisibility(View.VISIBLE);
				partup.setVisibility(View.VISIBLE);
				partdown.setVisibility(View.GONE);
				descup.setVisibility(View.VISIBLE);
				descdown.setVisibility(View.VISIBLE);
				mrpup.setVisibility(View.VISIBLE);
				mrpdown.setVisibility(View.VISIBLE);
				validup.setVisibility(View.VISIBLE);
				validdown.setVisibility(View.VISIBLE);
				modelsup.setVisibility(View.VISIBLE);
				modelsdown.setVisibility(View.VISIBLE);
				
				Collections.sort(singlePartsList,
						new Comparator<PartsCategorySingleModel>() {

							@Override
							public int compare(PartsCategorySingleModel lhs,
									PartsCategorySingleModel rhs) {			                
		                     // Part numbers compare as text through String.compareTo, so A10 sorts
		                     // before A9 because the character 1 is lower than 9.
		                     return (lhs.getPartNo().toString()).compareTo(rhs.getPartNo().toString());
		                   
							}

						});
				singleAdapter.notifyDataSetChanged();
			}
		});

		partdown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				serialdown.setVisibility(View.VISIBLE);
				serialup.setVisibility(View.VISIBLE);
				partup.setVisibility(View.GONE);
				partdown.setVisibility(View.VISIBLE);
				descup.setVisibility(View.VISIBLE);
				descdown.setVisibility(View.VISIBLE);
				mrpup.setVisibility(View.VISIBLE);
				mrpdown.setVisibility(View.VISIBLE);
				validup.setVisibility(View.VISIBLE);
				validdown.setVisibility(View.VISIBLE);
				modelsup.setVisibility(View.VISIBLE);
				modelsdown.setVisibility(View.VISIBLE);
				
				Collections.sort(singlePartsList,
						new Comparator<PartsCategorySingleModel>() {

							@Override
							public int compare(PartsCategorySingleModel lhs,
									PartsCategorySingleModel rhs) {			                
		                   return (rhs.getPartNo().toString()).compareTo(lhs.getPartNo().toString());
		                   
							}

						});
				singleAdapter.notifyDataSetChanged();
				
			}
		});

		descup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				serialdown.setVisibility(View.VISIBLE);
				serialup.setVisibility(View.VISIBLE);
				partup.setVisibility(View.VISIBLE);
				partdown.setVisibility(View.VISIBLE);
				descup.setVisibility(View.VISIBLE);
				descdown.setVisibility(View.GONE);
				mrpup.setVisibility(View.VISIBLE);
				mrpdown.setVisibility(View.VISIBLE);
				validup.setVisibility(View.VISIBLE);
				validdown.setVisibility(View.VISIBLE);
				modelsup.setVisibility(View.VISIBLE);
				modelsdown.setVisibility(View.VISIBLE);
				
				Collections.sort(singlePartsList,
						new Comparator<PartsCategorySingleModel>() {

							@Override
							public int compare(PartsCategorySingleModel lhs,
									PartsCategorySingleModel rhs) {
								
								// String.compareTo is case-sensitive, so any description starting
								// with an uppercase letter sorts before every one starting with a
								// lowercase letter, for example Zinc before bolt.
								return (lhs.getPartDescription()).compareTo(rhs.getPartDescription());
		                   
							}

						});
				singleAdapter.notifyDataSetChanged();
			}
		});

		descdown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				serialdown.setVisibility(View.VISIBLE);
				serialup.setVisibility(View.VISIBLE);
				partup.setVisibility(View.VISIBLE);
				partdown.setVisibility(View.VISIBLE);
				descup.setVisibility(View.GONE);
				descdown.setVisibility(View.VISIBLE);
				mrpup.setVisibility(View.VISIBLE);
				mrpdown.setVisibility(View.VISIBLE);
				validup.setVisibility(View.VISIBLE);
				validdown.setVisibility(View.VISIBLE);
				modelsup.setVisibility(View.VISIBLE);
				modelsdown.setVisibility(View.VISIBLE);

				Collections.sort(singlePartsList,
						new Comparator<PartsCategorySingleModel>() {

							@Override
							public int compare(PartsCategorySingleModel lhs,
									PartsCategorySingleModel rhs) {
								
								
		                     // Descending description order, the reverse of the ascending
		                     // handler's result for every pair.
		                     return (rhs.getPartDescription()).compareTo(lhs.getPartDescription());
		                  	}

						});
				singleAdapter.notifyDataSetChanged();
			}
		});

		mrpup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				serialdown.setVisibility(View.VISIBLE);
				serialup.setVisibility(View.VISIBLE);
				partup.setVisibility(View.VISIBLE);
				partdown.setVisibility(View.VISIBLE);
				descup.setVisibility(View.VISIBLE);
				descdown.setVisibility(View.VISIBLE);
				mrpup.setVisibility(View.VISIBLE);
				mrpdown.setVisibility(View.GONE);
				validup.setVisibility(View.VISIBLE);
				validdown.setVisibility(View.VISIBLE);
				modelsup.setVisibility(View.VISIBLE);
				modelsdown.setVisibility(View.VISIBLE);
				
				Collections.sort(singlePartsList,
						new Comparator<PartsCategorySingleModel>() {

							@Override
							public int compare(PartsCategorySingleModel lhs,
									PartsCategorySingleModel rhs) {			                
		                  
		                    // MRP strings are compared as doubles, so 99.5 sorts before 120 even
		                    // though the text 120 would come first.
		                    return Double.valueOf(lhs.getPartMRP()).compareTo(Double.valueOf(rhs.getPartMRP()));
							}

						});
				singleAdapter.notifyDataSetChanged();
			}
		});

		mrpdown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				serialdown.setVisibility(View.VISIBLE);
				serialup.setVisibility(View.VISIBLE);
				partup.setVisibility(View.VISIBLE);
				partdown.setVisibility(View.VISIBLE);
				descup.setVisibility(View.VISIBLE);
				descdown.setVisibility(View.VISIBLE);
				mrpup.setVisibility(View.GONE);
				mrpdown.setVisibility(View.VISIBLE);
				validup.setVisibility(View.VISIBLE);
				validdown.setVisibility(View.VISIBLE);
				modelsup.setVisibility(View.VISIBLE);
				modelsdown.setVisibility(View.VISIBLE);

				Collections.sort(singlePartsList,
						new Comparator<PartsCategorySingleModel>() {

							@Override
							public int compare(PartsCategorySingleModel lhs,
									PartsCategorySingleModel rhs) {			
								
								// Prints the comparison result to standard output on every compare
								// call during the sort.
								System.out.println("mrp down desc :"+(Double.valueOf(rhs.getPartMRP()).compareTo(Double.valueOf(lhs.getPartMRP()))));
		                     return Double.valueOf(rhs.getPartMRP()).compareTo(Double.valueOf(lhs.getPartMRP()));
		                    
							}

						});
				singleAdapter.notifyDataSetChanged();
				
			}
		});

		validup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				

				Collections.sort(singlePartsList,
						new Comparator<PartsCategorySingleModel>() {

							@Override
							public int compare(PartsCategorySingleModel lhs,
									PartsCategorySingleModel rhs) {				
								
								String str1 =  lhs.getValidFrom();
								
								Date lhsvalid = new Date(0);
								
								// Each compare call parses both dates with the yyyy-MM-dd pattern.
								// If parsing fails the exception is only printed and the date
								// stays at 1970-01-01, so such rows sort as the oldest.
								SimpleDateFormat myFormats = new SimpleDateFormat("yyyy-MM-dd"); 
								
								try{
									lhsvalid = myFormats.parse(str1);
								}catch(Exception e){
									
									 e.printStackTrace();  
									
								}
								
								String str2 =  rhs.getValidFrom();
								
								Date rhsvalid = new Date(0);
								
								SimpleDateFormat myFormats1 = new SimpleDateFormat("yyyy-MM-dd"); 
								
								try{
									rhsvalid = myFormats1.parse(str2);
								}catch(Exception e){
									
									 e.printStackTrace();  
									
								}
								
								// Date.compareTo gives ascending order, so earlier valid-from
								// dates come first.
								return lhsvalid.compareTo(rhsvalid);
								
							}

						});

				singleAdapter.notifyDataSetChanged();
			
			}
		});

		validdown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same parsing as the ascending handler; with operands swapped, rows whose dates
				// fail to parse stay at the epoch and sort last.
				Collections.sort(singlePartsList,
						new Comparator<PartsCategorySingleModel>() {

							@Override
							public int compare(PartsCategorySingleModel lhs,
									PartsCategorySingleModel rhs) {
								
                                String str1 =  lhs.getValidFrom();
								
								Date lhsvalid = new Date(0);
								
								SimpleDateFormat myFormats = new SimpleDateFormat("yyyy-MM-dd"); 
								
								try{
									lhsvalid = myFormats.parse(str1);
								}catch(Exception e){
									
									 e.printStackTrace();  
									
								}
								
								String str2 =  rhs.getValidFrom();
								
								Date rhsvalid = new Date(0);
								
								SimpleDateFormat myFormats1 = new SimpleDateFormat("yyyy-MM-dd"); 
								
								try{
									rhsvalid = myFormats1.parse(str2);
								}catch(Exception e){
									
									 e.printStackTrace();  
									
								}
								
								return rhsvalid.compareTo(lhsvalid);
	
							}

						});

				 singleAdapter.notifyDataSetChanged();
			}
		});

		modelsup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Collections.sort(singlePartsList,
						new Comparator<PartsCategorySingleModel>() {

							@Override
							public int compare(PartsCategorySingleModel lhs,
									PartsCategorySingleModel rhs) {
								
								// The model names are joined with no separator and compared as one
								// string, so models A and B give AB, which sorts before AC; A plus
								// B and a single AB compare equal.
								String[] str1 = lhs.getPartModels();
								
								StringBuilder sb1 = new StringBuilder();
						        
								for (String temp : str1) {
						        sb1.append(temp);
						        }
								
								
								String[] str2 = rhs.getPartModels();
								
								StringBuilder sb2 = new StringBuilder();
						        
								for (String temp : str2) {
						        sb2.append(temp);
						        }
								
						              return sb1.toString().compareTo(sb2.toString());
								
							}

						});

				singleAdapter.notifyDataSetChanged();
			}
		});

		modelsdown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Collections.sort(singlePartsList,
						new Comparator<PartsCategorySingleModel>() {

							@Override
							public int compare(PartsCategorySingleModel lhs,
									PartsCategorySingleModel rhs) {
								
						      String[] str1 = lhs.getPartModels();
								
								StringBuilder sb1 = new StringBuilder();
						        
								for (String temp : str1) {
						        sb1.append(temp);
						        }
								
								
								String[] str2 = rhs.getPartModels();
								
								StringBuilder sb2 = new StringBuilder();
						        
								for (String temp : str2) {
						        sb2.append(temp);
						        }
								
								// Descending models order, using the same joined strings with the
								// operands swapped.
								return sb2.toString().compareTo(sb1.toString());
							}

						});

				singleAdapter.notifyDataSetChanged();
			}
		});

		// Label texts come from CommonMethods and are set once; the two click handlers below hand
		// this activity to CommonMethods.
		fenvavexConnect.setText(CommonMethods.getGMtextContent());
		fenvavexCall.setText(CommonMethods.getGMcallContent());
		
		
		fenvavexConnect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonMethods.openConnectLink(PartsCategorySinglePart.this);
			}
		});
		
		
		fenvavexCall.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonMethods.outgoingRecord(PartsCategorySinglePart.this);
			}
		});
		
		refreshSinglePart = findViewById(R.id.refresh_icon_pc_single);
		
		
		// Returning false lets the EditText still handle the touch itself; this is the only place
		// that makes the field focusable again after it is made non-focusable elsewhere.
		searchedit.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
				
				return false;
			}
		});
		
		
		searchedit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// An emptied search box drops any filter by building a new adapter over the full
				// singlePartsList and swaps the search and cancel icons back.
				if (s.length() == 0) {

					singleAdapter = new PartsCategorySinglePartAdapter(
							PartsCategorySinglePart.this , singlePartsList);
					rcView.setAdapter(singleAdapter);
					search_btnpp.setVisibility(ImageView.VISIBLE);
					close_search.setVisibility(ImageView.GONE);
					searchedit.setFocusable(false);
					HideKeyboard();
				}

				else {
					
					search_btnpp.setVisibility(ImageView.GONE);
					close_search.setVisibility(ImageView.VISIBLE);
					// Any other text is passed to the adapter's filter on each change, and the
					// cancel icon replaces the search icon.
					singleAdapter.getFilter().filter(s.toString());
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		pc_text.setText(partName);
		partNametext.setText(partName);
		// An empty USP or importance text is shown as a dashed placeholder instead of a blank.
		if (partUSPs.length() == 0) {
			uspText.setText(" ---- ");
		} else {
			uspText.setText(partUSPs);
		}
		if (partImportance.length() == 0) {
			importantText.setText(" ---- ");
		} else {
			importantText.setText(partImportance);
		}
		// First load; neither static flag is normally set at this point, so onPostExecute takes
		// its last branch.
		new FetchSinglePartDetails().execute();
		
		
		close_search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The reload starts before the text is cleared; clearing then fires onTextChanged
				// with empty text, which installs a new adapter first, and the task later refills
				// the list and installs another.
				new FetchSinglePartDetails().execute();
				searchedit.getText().clear();
				search_btnpp.setVisibility(ImageView.VISIBLE);
				close_search.setVisibility(ImageView.GONE);
				searchedit.setFocusable(false);
				HideKeyboard();
			}
		});

		navigateDbtext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HideKeyboard();
				Intent intent = new Intent(PartsCategorySinglePart.this,
						MainActivity.class);
				// CLEAR_TOP removes activities above an existing MainActivity in the task before
				// it is shown.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// Ends the category screen held in PartsCategoryActivity.pcActivity as well as
				// this one, so back does not return to either.
				pcActivity.finish();
				finish();

			}
		});

		navigatePCtext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HideKeyboard();
				finish();
				
				
			}
		});

		navigateHometext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HideKeyboard();
				// The running splash screen is finished first and a new SplashActivity is then
				// started with CLEAR_TOP.
				splashActivity.finish();
				Intent intent = new Intent(PartsCategorySinglePart.this,
						SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				pcActivity.finish();
				finish();
			}
		});

		goBacktext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Back and Next show every arrow again, clearing the sort marker, because the list
				// is about to be replaced.
				serialup.setVisibility(View.VISIBLE);
				serialdown.setVisibility(View.VISIBLE);
				partup.setVisibility(View.VISIBLE);
				partdown.setVisibility(View.VISIBLE);
				descup.setVisibility(View.VISIBLE);
				descdown.setVisibility(View.VISIBLE);
				mrpup.setVisibility(View.VISIBLE);
				mrpdown.setVisibility(View.VISIBLE);
				validup.setVisibility(View.VISIBLE);
				validdown.setVisibility(View.VISIBLE);
				modelsup.setVisibility(View.VISIBLE);
				modelsdown.setVisibility(View.VISIBLE);

				// At id 1 Back simply closes this screen; above 1 it steps the id down and
				// reloads; for 0 or below neither branch runs and nothing happens.
				if (Constants.CAT_ID.equals("1")) {

					Log.i("Category ID is 1", Constants.CAT_ID);
					finish();

				} else if (Integer.valueOf(Constants.CAT_ID) > 1) {
					Log.i("Category ID before back", Constants.CAT_ID);
					// For example, an id of 5 becomes 4 before the tasks read it.
					Constants.CAT_ID = String.valueOf(Integer
							.valueOf(Constants.CAT_ID) - 1);
					Log.i("Category ID after back", Constants.CAT_ID);
					isPrevious = true;
					// The button stays disabled until the new adapter's afterLoadAllItem callback
					// sets both buttons clickable again.
					goBacktext.setClickable(false);
					UIUtil.startProgressDialog(PartsCategorySinglePart.this,
							"Please wait...");
					
					// Both tasks read Constants.CAT_ID when they run, so it must already hold the
					// new id here.
					new FetchPCDetails().execute();
					new FetchSinglePartDetails().execute();

				}

			}
		});

		goNexttext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				serialup.setVisibility(View.VISIBLE);
				serialdown.setVisibility(View.VISIBLE);
				partup.setVisibility(View.VISIBLE);
				partdown.setVisibility(View.VISIBLE);
				descup.setVisibility(View.VISIBLE);
				descdown.setVisibility(View.VISIBLE);
				mrpup.setVisibility(View.VISIBLE);
				mrpdown.setVisibility(View.VISIBLE);
				validup.setVisibility(View.VISIBLE);
				validdown.setVisibility(View.VISIBLE);
				modelsup.setVisibility(View.VISIBLE);
				modelsdown.setVisibility(View.VISIBLE);

				// The test is a substring check on the id text; while the text contains 52 a toast
				// is shown and no id change or load happens.
				if (Constants.CAT_ID.contains("52")) {

					Toast.makeText(
							PartsCategorySinglePart.this,
							"No more Part Details to display, End of parts",
							Toast.LENGTH_SHORT).show();
				} else {

					Log.i("Category ID before next", Constants.CAT_ID);
					// For example, an id of 12 becomes 13, then isNext marks the load for
					// onPostExecute.
					Constants.CAT_ID = String.valueOf(Integer
							.valueOf(Constants.CAT_ID) + 1);
					Log.i("Category ID after next", Constants.CAT_ID);
					isNext = true;
					UIUtil.startProgressDialog(PartsCategorySinglePart.this,
							"Please wait...");
					goNexttext.setClickable(false);
					
					new FetchPCDetails().execute();
					new FetchSinglePartDetails().execute();

				}
			}
		});
		
		
		// Refresh reloads the current id without setting either flag, so the task takes its last
		// branch.
		refreshSinglePart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				HideKeyboard();
				new FetchPCDetails().execute();
				new FetchSinglePartDetails().execute();
				
			}
		});

	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		// Returning to the screen leaves the search field unfocused and non-focusable until it is
		// touched again.
		searchedit.setFocusable(false);
		searchedit.clearFocus();
		

		
	}
	

	
	/**
	 * Uses the focused view's window token; when nothing has focus no keyboard call is made.
	 */
	public void HideKeyboard() {
		
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroying this screen stops BackgroundService through stopService with an explicit
		// intent.
		Intent mServiceIntent = new Intent(getApplicationContext(),
				BackgroundService.class);
		stopService(mServiceIntent);
	}

	/**
	 * A new instance is created for every load, since an AsyncTask can be executed only once.
	 */
	public class FetchSinglePartDetails extends
			AsyncTask<Void, Void, Void> {

		/**
		 * Per-task buffer filled off the main thread and copied into singlePartsList in
		 * onPostExecute.
		 */
		ArrayList<PartsCategorySingleModel> loaded = new ArrayList<PartsCategorySingleModel>();

		@Override
		protected void onPreExecute() {

			// Uses the spinner enabled by requestWindowFeature in onCreate.
			setProgressBarIndeterminateVisibility(true);

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The rows are read into the task's own list. The shared list, which sort handlers
				// and the adapter use, is only refilled on the main thread, in onPostExecute.
				DBHelper dbhelper = new DBHelper(PartsCategorySinglePart.this,"PARTS_SINGLEPART");
				// If the query throws, the exception is printed and the list stays empty, so
				// onPostExecute clears the screen's list.
				loaded.addAll(dbhelper.getSingleCategory(Constants.CAT_ID));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			setProgressBarIndeterminateVisibility(false);
			// Clear and refill, not reassign, because the sort handlers and adapters hold this
			// same list object.
			singlePartsList.clear();
			singlePartsList.addAll(loaded);
			// All three branches build the same new adapter and vertical layout manager; the flag
			// only decides which static flag is reset afterwards.
			if (isNext) {

				singleAdapter = new PartsCategorySinglePartAdapter(
						PartsCategorySinglePart.this, singlePartsList);
				LinearLayoutManager layoutManager = new LinearLayoutManager(PartsCategorySinglePart.this);
				layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
				rcView.setLayoutManager(layoutManager);
				rcView.setAdapter(singleAdapter);
				singleAdapter.notifyDataSetChanged();
				HideKeyboard();
				
				// The adapter calls afterLoadAllItem to end the progress dialog and re-enable Next
				// and Back, which were disabled when the load started.
				singleAdapter.SetOnItemSelectListener(new ItemSelectListener() {
					
					@Override
					public void afterLoadAllItem() {
						
						UIUtil.stopProgressDialog(PartsCategorySinglePart.this);
						goNexttext.setClickable(true);
						goBacktext.setClickable(true);
					}
				});
				
				// Reset here so that a later plain refresh or search reload takes the last branch.
				isNext = false;

			} else if(isPrevious){

				singleAdapter = new PartsCategorySinglePartAdapter(
						PartsCategorySinglePart.this, singlePartsList);
				LinearLayoutManager layoutManager = new LinearLayoutManager(
						PartsCategorySinglePart.this);
				layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
				rcView.setLayoutManager(layoutManager);
				rcView.setAdapter(singleAdapter);
				singleAdapter.notifyDataSetChanged();
				HideKeyboard();
				
				singleAdapter.SetOnItemSelectListener(new ItemSelectListener() {
					
					@Override
					public void afterLoadAllItem() {
						
						UIUtil.stopProgressDialog(PartsCategorySinglePart.this);
						goNexttext.setClickable(true);
						goBacktext.setClickable(true);
					}
				});
				
				isPrevious = false;
				
			}
			
			else {
				singleAdapter = new PartsCategorySinglePartAdapter(
						PartsCategorySinglePart.this, singlePartsList);
				LinearLayoutManager layoutManager = new LinearLayoutManager(
						PartsCategorySinglePart.this);
				layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
				rcView.setLayoutManager(layoutManager);
				rcView.setAdapter(singleAdapter);
				singleAdapter.notifyDataSetChanged();
				HideKeyboard();
				
				singleAdapter.SetOnItemSelectListener(new ItemSelectListener() {
					
					@Override
					public void afterLoadAllItem() {
						
						UIUtil.stopProgressDialog(PartsCategorySinglePart.this);
						goNexttext.setClickable(true);
						goBacktext.setClickable(true);
					}
				});
				
			}
			
			// Also stops the progress dialog right after the adapter is set, independently of the
			// afterLoadAllItem callback.
			UIUtil.stopProgressDialog(PartsCategorySinglePart.this);
			

		}

	}

	/**
	 * Loads the header texts for the current Constants.CAT_ID and writes them to the title, name,
	 * USP and importance views.
	 */
	public class FetchPCDetails extends AsyncTask<Void, Void, Void> {

		ArrayList<PartsCategoryModel> pcmodel = new ArrayList<PartsCategoryModel>();
		@Override
		protected void onPreExecute() {

			setProgressBarIndeterminateVisibility(true);
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				pcmodel.clear();
				DBHelper dbhelper = new DBHelper(PartsCategorySinglePart.this,"PARTS_SINGLEPART");
				// The cleared list is replaced by the list the helper returns; if the call throws,
				// pcmodel stays empty.
				pcmodel = dbhelper.getPartsCategoryName(Constants.CAT_ID);
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			setProgressBarIndeterminateVisibility(false);
			// Only the first row is read, so the query for CAT_ID must return at least one row
			// before these lines run.
			pc_text.setText(pcmodel.get(0).getPartname());
			partNametext.setText(pcmodel.get(0).getPartname());
			// Empty USP or importance text falls back to a dashed placeholder, as in onCreate.
			if (pcmodel.get(0).getPartusps().length() == 0) {
				uspText.setText(" --- ");
			} else {
				uspText.setText(pcmodel.get(0).getPartusps());
			}
			if (pcmodel.get(0).getPartimportance().length() == 0) {
				importantText.setText(" --- ");
			} else {
				importantText.setText(pcmodel.get(0).getPartimportance());
			}
			
			

		}

	}

}
