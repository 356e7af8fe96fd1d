/*
 * Wraps an existing title bar layout: the constructor looks up its child views once by id, and the
 * setters then change the text, backgrounds and visibility of the left area, title, subtitle and
 * right area. Clicks on the left and right containers go through one shared listener that
 * dispatches by view id to an ITopBarClickListener. The containers are only wired to that listener
 * once setTopBarClickListener has been called.
 */
package com.galdarix.hailifang;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TopBar {
	private RelativeLayout topBarRootRela;
	private TextView leftTxt;
	private TextView actTilte;
	private TextView actSubTitle;
	private TextView rightTxt;
	private LinearLayout leftLinear;
	private LinearLayout rightLinear;
	private ImageView cancleArrow;

	public interface ITopBarClickListener {
		void onTopBarLeftClick(View v);
		void onTopBarRightClick(View v);
	}

	private ITopBarClickListener topBarClickListener;

	/**
	 * The given view must contain every id that initView looks up, because any id it lacks leaves
	 * that field null for the setters that use it.
	 */
	public TopBar(View view) {
		initView(view);
	}

	private void initView(View view) {
		topBarRootRela = (RelativeLayout) view.findViewById(R.id.topBarRootRela);
		leftTxt = (TextView) view.findViewById(R.id.leftTxt);
		actTilte = (TextView) view.findViewById(R.id.actTilte);
		actSubTitle = (TextView) view.findViewById(R.id.actSubTitle);
		rightTxt = (TextView) view.findViewById(R.id.rightTxt);
		leftLinear = (LinearLayout) view.findViewById(R.id.leftLinear);
		rightLinear = (LinearLayout) view.findViewById(R.id.rightLinear);
		cancleArrow = (ImageView) view.findViewById(R.id.canclearrow);
	}
	
	public void setTopBarBackgroundColor(int color){
		topBarRootRela.setBackgroundColor(color);
	}
	
	public void setLeftText(String text) {
		leftLinear.setVisibility(View.VISIBLE);
		leftTxt.setVisibility(View.VISIBLE);
		leftTxt.setText(text);
		cancleArrow.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Unlike setLeftText, this leaves the arrow image's visibility unchanged.
	 */
	public void setLeftBackground(int resid){
		leftLinear.setVisibility(View.VISIBLE);
		leftTxt.setVisibility(View.VISIBLE);
		leftTxt.setBackgroundResource(resid);
	}

	public void setActTitle(String title) {
		actTilte.setText(title);
	}
	
	public void setActTitle(int resId){
		actTilte.setText(resId);
	}
	
	public void setActSubTitle(String subTitle){
		actSubTitle.setText(subTitle);
	}
	
	public void setActSubTitle(int resId){
		actSubTitle.setText(resId);
	}

	/**
	 * Only the container is made visible here, and rightTxt's own visibility is left as the layout
	 * set it.
	 */
	public void setRightText(String text) {
		rightLinear.setVisibility(View.VISIBLE);
		rightTxt.setText(text);

	}
	
	public void setRightBackground(int resid){
		rightLinear.setVisibility(View.VISIBLE);
		rightTxt.setBackgroundResource(resid);
	}
	
	/**
	 * One instance serves both containers and picks the callback from the clicked view's id, so
	 * any other id is ignored.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.leftLinear:
					if(topBarClickListener != null){
						topBarClickListener.onTopBarLeftClick(v);
					}
					break;
				case R.id.rightLinear:
					if(topBarClickListener != null){
						topBarClickListener.onTopBarRightClick(v);
					}
					break;
			}
		}
	};
		
	/**
	 * Passing null keeps both containers clickable, but the null checks in the shared listener
	 * then make clicks do nothing.
	 */
	public void setTopBarClickListener(ITopBarClickListener topBarClickListener) {
		this.topBarClickListener = topBarClickListener;
		leftLinear.setOnClickListener(listener);
		rightLinear.setOnClickListener(listener);
	}
	
	public void setLeftVisibility(int visibility){
		leftLinear.setVisibility(visibility);
	}
	
	public void setRightVisibility(int visibility){
		rightLinear.setVisibility(visibility);
	}
	
	public void setVisibility(int visibility){
		topBarRootRela.setVisibility(visibility);
	}
	
	/**
	 * Returns the clickable right container, not the rightTxt text view inside it.
	 */
	public View getRightView(){
		return rightLinear;
	}
}
