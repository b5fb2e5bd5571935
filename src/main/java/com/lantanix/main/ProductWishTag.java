/*
 * Plain holder that ties one list position, its like image, its wish-count text view and its
 * ProductCategoryModel together. It keeps references only and has no behaviour beyond the getters
 * and setters.
 */
package com.lantanix.main;

import android.widget.ImageView;
import android.widget.TextView;

import com.lantanix.model.ProductCategoryModel;

public class ProductWishTag {
private int position;
private ImageView likeBtn;
private ProductCategoryModel pcm;
private TextView iTVWishCount;


public TextView getiTVWishCount() {
    return iTVWishCount;
}

public void setiTVWishCount(TextView iTVWishCount) {
    this.iTVWishCount = iTVWishCount;
}

public int getPosition() {
    return position;
}

public void setPosition(int position) {
    this.position = position;
}

public ImageView getLikeBtn() {
    return likeBtn;
}

public void setLikeBtn(ImageView likeBtn) {
    this.likeBtn = likeBtn;
}

public ProductCategoryModel getPcm() {
    return pcm;
}

public void setPcm(ProductCategoryModel pcm) {
    this.pcm = pcm;
}
}
