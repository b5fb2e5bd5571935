/*
 * Shows the products of an order for reordering, each with an editable quantity, its rate, name,
 * size, code and row total. Touching a quantity field installs a TextWatcher. On each edit it
 * recomputes that row's total, saves the new quantity into the row's model and writes the sum over
 * all rows from getTotalPrice into ReOrderFragment.iTVtotalvalue. The quantity field carries two
 * tags: a QuantityHolder linking it to the shown row, and the current watcher under the key
 * R.id.pQty, which is removed before another is added. pCount, finalPrice, product and pcm are
 * shared by all rows and hold whatever the last bind or edit set.
 */
package com.lantanix.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanix.R;
import com.lantanix.customviews.AaryaTextView;
import com.lantanix.fragment.ReOrderFragment;
import com.lantanix.model.ViewProductModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReOrderAdapter extends ArrayAdapter<ViewProductModel> {

	/**
	 * Backs getCount, getItem and getTotalPrice; only add fills it.
	 */
	private List<ViewProductModel> productList = new ArrayList<ViewProductModel>();
	Context context;
	Activity activity;
	private int pCount;
	private double finalPrice;
	private ViewProductModel product;
	private ViewProductModel pcm;

	/**
	 * The activity serves as both context and activity; id and position go to ArrayAdapter as its
	 * layout and text-view resource IDs.
	 */
	public ReOrderAdapter(Activity context, int id, int position) {
		super(context, id, position);
		this.context = context;
		this.activity = context;
	}

	/**
	 * Stored as the quantity field's plain tag, it ties the field to its total label and to the
	 * model of the row the field shows, so the watcher updates that row.
	 */
	class QuantityHolder {
		TextView mTVPrice;
		EditText Qnty;
		ViewProductModel pcm;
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

	private class ProductViewHolder {
		AaryaTextView productCode;
		AaryaTextView productName;
		AaryaTextView productTotal;
		AaryaTextView productSize;
		EditText productQnty;
		AaryaTextView productRate;
		ImageView productImage;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call and never stored on the view; each branch looks up
		// the views again.
		final ProductViewHolder viewHolder = new ProductViewHolder();
		pcm = getItem(position);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.reorder_product, parent, false);
			viewHolder.productQnty = (EditText) convertView.findViewById(R.id.pQty);
			viewHolder.productQnty.setFocusable(true);
			viewHolder.productQnty.setFocusableInTouchMode(true);
			viewHolder.productCode = (AaryaTextView) convertView.findViewById(R.id.pCode);
			viewHolder.productName = (AaryaTextView) convertView.findViewById(R.id.pName);
			viewHolder.productImage = (ImageView) convertView.findViewById(R.id.pImage);
			viewHolder.productSize = (AaryaTextView) convertView.findViewById(R.id.pSize);
			viewHolder.productRate = (AaryaTextView) convertView.findViewById(R.id.pRate);
			viewHolder.productTotal = (AaryaTextView) convertView.findViewById(R.id.pTotal);
		} else {
			viewHolder.productQnty = (EditText) convertView.findViewById(R.id.pQty);
			viewHolder.productQnty.setFocusable(true);
			viewHolder.productQnty.setFocusableInTouchMode(true);
			viewHolder.productCode = (AaryaTextView) convertView.findViewById(R.id.pCode);
			viewHolder.productName = (AaryaTextView) convertView.findViewById(R.id.pName);
			viewHolder.productImage = (ImageView) convertView.findViewById(R.id.pImage);
			viewHolder.productSize = (AaryaTextView) convertView.findViewById(R.id.pSize);
			viewHolder.productRate = (AaryaTextView) convertView.findViewById(R.id.pRate);
			viewHolder.productTotal = (AaryaTextView) convertView.findViewById(R.id.pTotal);
		}

		// Rebuilt on every bind, so a recycled field's tag always points at the model of its
		// current row.
		QuantityHolder h = new QuantityHolder();
		h.mTVPrice = viewHolder.productTotal;
		h.Qnty = viewHolder.productQnty;
		h.pcm = pcm;

		product = getItem(position);

		convertView.setTag(product);

		viewHolder.productRate.setText("x" + product.getProductRate());
		viewHolder.productName.setText(product.getProductName());
		// A recycled field drops the watcher of the row it showed before, then shows this row's
		// stored quantity.
		viewHolder.productQnty.removeTextChangedListener((TextWatcher) viewHolder.productQnty.getTag(R.id.pQty));
		viewHolder.productQnty.setText(product.getProductQuantity());
		try {
			// If the field is empty or not a number, the parse fails and the count is 0.
			pCount = Integer.parseInt(viewHolder.productQnty.getText().toString());
		} catch (NumberFormatException e) {
			pCount = 0;
			e.printStackTrace();
		}
		// For example, a count of 2 and a rate of "250" give 500.0. A non-numeric rate throws,
		// and that exception is not caught here.
		finalPrice = pCount * Float.parseFloat(product.getProductRate());
		// For example, a finalPrice of 500.0 shows as "Total Rs.-500.0".
		viewHolder.productTotal.setText("Total Rs.-" + (finalPrice));
		viewHolder.productSize.setText("Size :" + product.getProductSize());
		viewHolder.productCode.setText(product.getProductCode());
		viewHolder.productQnty.setTag(h);

		Log.e("qazxswedcvfrgb", "" + product);

		// Every touch replaces the field's TextWatcher, kept under the key R.id.pQty. Returning
		// false lets the EditText handle the touch as usual.
		viewHolder.productQnty.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The holder is read at touch time, not at bind time, so it names the row the
				// field shows at that moment.
				final QuantityHolder qua = (QuantityHolder) v.getTag();

				viewHolder.productQnty.removeTextChangedListener((TextWatcher) v.getTag(R.id.pQty));
				TextWatcher watcher = new TextWatcher() {

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {

						ViewProductModel pcm = qua.pcm;

						if (s != null && !(s.toString().equals("")) && !(s.toString().equals(null))) {
							// For example, text "3" with rate "250" gives 750.0 and the label
							// "Total Rs. 750.0".
							float total = Integer.parseInt(s.toString()) * Float.parseFloat(pcm.getProductRate());
							qua.mTVPrice.setText("Total Rs. " + total);

							try {
								pCount = Integer.parseInt(viewHolder.productQnty.getText().toString());
							} catch (NumberFormatException e) {
								e.printStackTrace();
								Toast.makeText(getContext(), "Invalid Count", Toast.LENGTH_SHORT).show();
							}
							finalPrice = pCount * Float.parseFloat(pcm.getProductRate());
							// Saving the text into the model lets getTotalPrice, and a later
							// rebind of this row, see the new quantity.
							pcm.setProductQuantity(s.toString());
							float totalprice = getTotalPrice();
							DecimalFormat df = new DecimalFormat("0.00");
							String formate = df.format(totalprice);
							// For example, rows of 2 × 250 and 1 × 99.5 sum to 599.5, shown as
							// "599.50".
							ReOrderFragment.iTVtotalvalue.setText(formate);

						} else if (s == null || s.toString().equals("") || s.toString().equals(null)) {
							// Setting "1" fires this same watcher again with "1", which then
							// recomputes the row total and the overall total.
							viewHolder.productQnty.setText("1");
						}

					}
				};
				viewHolder.productQnty.addTextChangedListener(watcher);
				// Kept under the key R.id.pQty so the next touch or rebind can remove this
				// watcher; the plain tag still holds the QuantityHolder.
				v.setTag(R.id.pQty, watcher);
				return false;
			}
		});

		return convertView;
	}

	/**
	 * Sums rate times quantity over every item. An item whose rate or quantity text is not a
	 * number is skipped, and an empty list gives 0. For example, rates "250" and "99.5" with
	 * quantities "2" and "1" give 599.5.
	 */
	public float getTotalPrice() {
		float totalprice = 0;
		for (int i = 0; i < productList.size(); i++) {
			ViewProductModel pcmwish = productList.get(i);
			try {
				totalprice = totalprice + (Float.parseFloat(pcmwish.getProductRate()) * Integer.parseInt(pcmwish.getProductQuantity()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return totalprice;
	}

}
