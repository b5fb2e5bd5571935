/*
 * Shows the products of one order read-only: quantity times rate, name, size, code, a row total
 * with two decimals, and an image fetched through one ImageLoader. Items go through add into the
 * adapter's own list, which getCount and getItem read.
 */
package com.lantanix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lantanix.R;
import com.lantanix.customviews.AaryaTextView;
import com.lantanix.helper.ImageLoader;
import com.lantanix.model.ViewProductModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ViewProductAdapter extends ArrayAdapter<ViewProductModel> {

	private List<ViewProductModel> productList = new ArrayList<ViewProductModel>();
	/**
	 * One loader, built from the adapter's context, serves every row.
	 */
	private ImageLoader imageLoader;

	private class ProductViewHolder {
		AaryaTextView productCode, productName, productTotal, productSize, productQnty;
		ImageView productImage;
	}

	/**
	 * id and position go to ArrayAdapter as its layout and text-view resource IDs.
	 */
	public ViewProductAdapter(Context context, int id, int position) {
		super(context, id, position);
		this.imageLoader = new ImageLoader(this.getContext());
	}

	@Override
	public void add(ViewProductModel object) {
		productList.add(object);
		super.add(object);
	}

	@Override
	public int getCount() {
		return this.productList.size();
	}

	@Override
	public ViewProductModel getItem(int index) {
		return this.productList.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder viewHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.view_product_order, parent, false);
			viewHolder = new ProductViewHolder();
			viewHolder.productQnty = (AaryaTextView) convertView.findViewById(R.id.vp_productQnty);
			viewHolder.productCode = (AaryaTextView) convertView.findViewById(R.id.vp_productCode);
			viewHolder.productName = (AaryaTextView) convertView.findViewById(R.id.vp_name);
			viewHolder.productImage = (ImageView) convertView.findViewById(R.id.vp_image);
			viewHolder.productSize = (AaryaTextView) convertView.findViewById(R.id.vp_productSize);
			viewHolder.productTotal = (AaryaTextView) convertView.findViewById(R.id.vp_productTotal);
			// The row's tag is set to its current model in both branches, so a recycled row never
			// keeps the old one.
			convertView.setTag(getItem(position));
		} else {
			viewHolder = new ProductViewHolder();
			viewHolder.productQnty = (AaryaTextView) convertView.findViewById(R.id.vp_productQnty);
			viewHolder.productCode = (AaryaTextView) convertView.findViewById(R.id.vp_productCode);
			viewHolder.productName = (AaryaTextView) convertView.findViewById(R.id.vp_name);
			viewHolder.productImage = (ImageView) convertView.findViewById(R.id.vp_image);
			viewHolder.productSize = (AaryaTextView) convertView.findViewById(R.id.vp_productSize);
			viewHolder.productTotal = (AaryaTextView) convertView.findViewById(R.id.vp_productTotal);
			convertView.setTag(getItem(position));
		}

		ViewProductModel product = getItem(position);

		// For example, quantity "4" and rate "250" show as "Qty - 4x250".
		viewHolder.productQnty.setText("Qty - " + product.getProductQuantity() + "x" + product.getProductRate());
		viewHolder.productName.setText(product.getProductName());
		// The stored total text is parsed and formatted with two decimals, so "1000" shows as
		// "Total Rs.- 1000.00".
		float price = Float.parseFloat(product.getProductTotal());
		DecimalFormat df = new DecimalFormat("0.00");
		String formate = df.format(price);

		viewHolder.productTotal.setText("Total Rs.- " + formate);
		viewHolder.productSize.setText("Size : " + product.getProductSize());
		viewHolder.productCode.setText(product.getProductCode());
		// Asks the shared loader to show the image at this URL in the row's image view.
		imageLoader.DisplayImage(product.getProductImageUrl(), viewHolder.productImage);

		return convertView;
	}

}
