/*
 * A TextWatcher that mirrors an edit field into another TextView. After each change it copies the
 * trimmed text into rmbNumber. All three callbacks also print a trace line to standard output.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public class MyEditWatch implements TextWatcher {

	TextView rmbNumber;
	Activity content;
	/**
	 * Leaves rmbNumber null, so afterTextChanged would fail on this instance; use the two-argument
	 * constructor for real watching.
	 */
	public MyEditWatch(){
		
	}
	
	public MyEditWatch(Activity content,TextView rmbNumber){
		this.rmbNumber=rmbNumber;
		this.content=content;
	}


	
	@Override
	public void afterTextChanged(Editable editable) {
		System.out.println(">>>>>>gaibianel");
						// Leading and trailing spaces are dropped before copying, so "  12 " shows
						// as "12".
						String chargeSum=   editable.toString().trim();
			  rmbNumber.setText(chargeSum);
			
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
		System.out.println(">>>>>>kaishi");
		
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
		System.out.println(">>>>>>wenzigaibian");
	}

}
