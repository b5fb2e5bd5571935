/*
 * Shows one slide of an image pager: the fragment inflates a page layout, sizes its image to a
 * share of the screen, and loads into it the first image of the list entry picked by its position.
 * The caller must set both the position and the list through the two-argument addPosition before
 * the view is made, because onCreateView reads both.
 */
package com.lantanix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantanix.R;
import com.lantanix.helper.ImageLoader;
import com.lantanix.model.ProductCategoryModel;

import java.util.ArrayList;

public class ScreenSlidePageFragment extends Fragment {
	ImageView mImageView;
	int position;
	ArrayList<ProductCategoryModel> arrayPcm;
	ImageLoader imageLoader;

	public ScreenSlidePageFragment() {
	}
	/**
	 * Sets only the index; the list keeps whatever an earlier call stored, and if none did, the
	 * lookup in onCreateView throws and is caught there.
	 */
	public void addPosition(int position)
	{
		this.position = position;
	}

	public void addPosition(int position,ArrayList<ProductCategoryModel> arrayPcm)
	{
		this.position = position;
		this.arrayPcm = arrayPcm;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);

		mImageView = (ImageView) rootView.findViewById(R.id.home_slide_image);

		Display display = getActivity().getWindowManager().getDefaultDisplay();

		// Slide image takes 60% of the screen width and 30% of its height
		int width = (display.getWidth()*60)/100;

		// For example, a 1080 by 1920 display gives a 648 by 576 image.
		int height = (display.getHeight()*30)/100;

		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width,height);

		mImageView.setLayoutParams(parms);

		Log.e("ht : ", height+"===  wd : "+width);
		
		// A missing list or a position outside it throws inside this block; the catch only logs
		// it, so the page still shows, with an empty image view.
		try
		{
			String str=arrayPcm.get(position).getmImage1();		
			imageLoader = new ImageLoader(getActivity());
			imageLoader.DisplayImage(str, mImageView,width,height);
		}
		catch (Exception e1) {
			Log.e("Slider",""+e1.getMessage());
		}

		return rootView;
	}

}
