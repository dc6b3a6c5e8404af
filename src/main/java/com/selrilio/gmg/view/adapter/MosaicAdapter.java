/*
 * Shows a growing list of SKU products in a RecyclerView mosaic where every third row is a wide
 * promo card with a buy button and the other rows are narrower product tiles with prices. addItems
 * appends pages and clearItems empties the list. On each bind, loadVariantFields copies the
 * product's default-variant values (or the product's own when there is no variant) into adapter
 * fields that the rest of the bind then reads. Those fields are scratch state overwritten on every
 * bind and hold only the last bound product. Row taps go to the OnItemClickListener with the
 * holder's product; the promo buy button starts a CheckoutFlow on the weakly held activity.
 */
package com.selrilio.gmg.view.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.payment.CurrencyHelper;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.ImageLoader;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.commons.helpers.ViewUtils;
import com.selrilio.gmg.view.controls.CustomTriButton;
import com.selrilio.gmg.view.dialog.payment.CheckoutFlow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MosaicAdapter extends RecyclerView.Adapter<MosaicAdapter.MosaicViewHolder> {

	private ArrayList<SKUEntity> items;
	private String imageUrl;
	private String title;
	private double previousPrice;
	private double currentPrice;
	private boolean comingSoon;
	private boolean outOfStock;
	private MosaicAdapter.OnItemClickListener listener = null;
	private int itemWidth;
	private int halfItemWidth;
	/**
	 * Held weakly so the adapter does not keep a finished activity alive; the buy click checks it
	 * before use.
	 */
	private WeakReference<Activity> activityRef;

	public MosaicAdapter(Activity context) {
		this.activityRef = new WeakReference<>(context);
		// Widths in pixels: on a 1080 px screen at 3x density, itemWidth is 1080 - 30 = 1050 and
		// halfItemWidth is (1080 - 60) / 2 = 510.
		itemWidth = (int)(ViewUtils.getDisplayMetrics().widthPixels - ViewUtils.dpToPx(10));
		halfItemWidth = (int)(ViewUtils.getDisplayMetrics().widthPixels - ViewUtils.dpToPx(20)) / 2;
	}

	@NonNull
	@Override
	public MosaicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		MosaicViewHolder viewHolder;

		// viewType 2 is the promo row from getItemViewType; any other value gets the product tile.
		if (viewType == 2) {
			final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mosaic_row_promo_item, parent, false);
			viewHolder = new PromoViewHolder(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View itemView) {
					if (listener != null) {
						// The product is read at click time, so the listener gets whatever item
						// was last bound into this recycled holder.
						listener.onItemClick(viewHolder.getProduct());
					}
				}
			});
		} else {
			final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mosaic_row_item, parent, false);
			viewHolder = new ProductViewHolder(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View itemView) {
					if (listener != null) {
						listener.onItemClick(viewHolder.getProduct());
					}
				}
			});
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull MosaicViewHolder holder, int position) {
		int viewType = getItemViewType(position);
		// Set first so the click listener attached in onCreateViewHolder sees this row's product.
		holder.product = items.get(position);

		if (viewType == 2) {
			PromoViewHolder itemHolder = (PromoViewHolder) holder;
			SKUEntity product = items.get(position);
			// 16:9 height from the wide width: 1050 * 9 / 16 = 590 in integer division.
			itemHolder.image.getLayoutParams().height = itemWidth * 9 / 16;

			itemHolder.image.setImageResource(com.obvetix.gmgapi.R.drawable.placeholder_big_browse);
			// Must run before the title and prices below, which read the fields it fills.
			loadVariantFields(product);
			if (imageUrl != null && !imageUrl.equals("")) {
				ImageLoader.loadImage(imageUrl, itemHolder.image);
			}

			//Set Title
			itemHolder.title.setText(title);

			//Set Prices
			if (previousPrice != currentPrice) {
				itemHolder.percentOff.setVisibility(View.VISIBLE);

				//Set price info
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemHolder.buyButton.getLayoutParams();
				// Weight 3 leaves room beside the button for the percent label; weight 5 is used
				// whenever the label is hidden.
				params.weight = 3f;
				itemHolder.buyButton.setLayoutParams(params);
				// Rounded discount: previous 20.00 and current 15.00 give (5 / 20) * 100 = 25,
				// shown as -25%.
				double per = ((previousPrice - currentPrice) / previousPrice) * 100;
				int round = (int) Math.round(per);
				String percentage = String.valueOf(round);
				itemHolder.percentOff.setText("-" + percentage + "%");
			} else {
				itemHolder.percentOff.setVisibility(View.GONE);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemHolder.buyButton.getLayoutParams();
				params.weight = 5f;
				itemHolder.buyButton.setLayoutParams(params);
			}

			// Without a GMG code the item cannot be bought, so the button and label are hidden; a
			// recycled holder shows its button again.
			if (product.getGMGcode() != null) {
				itemHolder.buyButton.setVisibility(View.VISIBLE);
				// Coming soon takes priority over out of stock: the button is disabled and dimmed
				// to half opacity, shows only the info text with no prices set, and the percent
				// label is hidden with weight 5.
				if (comingSoon) {
					itemHolder.buyButton.setInfoText("Coming soon");
					itemHolder.buyButton.setClickable(false);
					itemHolder.buyButton.setEnabled(false);
					itemHolder.buyButton.setActivated(false);
					itemHolder.buyButton.setAlpha(.5f);
					itemHolder.buyButton.setBackgroundResource(R.color.GMG_Green);

					itemHolder.percentOff.setVisibility(View.GONE);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemHolder.buyButton.getLayoutParams();
					params.weight = 5f;
					itemHolder.buyButton.setLayoutParams(params);
				} else {
					if (outOfStock) {
						// Out of stock keeps the prices on a dimmed, disabled button; the null
						// info text clears any Coming soon left on a recycled holder.
						itemHolder.buyButton.setInfoText(null);
						itemHolder.buyButton.setClickable(false);
						itemHolder.buyButton.setEnabled(false);
						itemHolder.buyButton.setActivated(false);
						itemHolder.buyButton.setAlpha(.5f);
						itemHolder.buyButton.setBackgroundResource(R.color.GMG_Green);

						itemHolder.buyButton.setCurrentPrice(currentPrice);
						itemHolder.buyButton.setPreviousPrice(previousPrice);

					} else {
						itemHolder.buyButton.setInfoText(null);
						// Every state is set explicitly because an earlier bind may have left the
						// holder disabled and dimmed.
						itemHolder.buyButton.setClickable(true);
						itemHolder.buyButton.setEnabled(true);
						itemHolder.buyButton.setActivated(true);
						itemHolder.buyButton.setAlpha(1);
						itemHolder.buyButton.setBackgroundResource(R.drawable.button_border_lightgreen_press_selector);

						itemHolder.buyButton.setCurrentPrice(currentPrice);
						itemHolder.buyButton.setPreviousPrice(previousPrice);
						// A new listener per bind captures this row's product, replacing the one
						// from the holder's last use.
						itemHolder.buyButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (activityRef.get() != null) {
									new CheckoutFlow(product, activityRef.get());
								}
							}
						});
					}
				}
			} else {
				itemHolder.percentOff.setVisibility(View.GONE);
				itemHolder.buyButton.setVisibility(View.GONE);
			}
		} else {
			ProductViewHolder itemHolder = (ProductViewHolder) holder;
			final SKUEntity product = items.get(position);

			// Picks image and title the same way loadVariantFields does; bindPrices below then
			// reloads all the fields from the same product.
			if(product.getDefaultVariant() != null) {
				imageUrl = product.getDefaultVariant().getImageUrl();
				title = product.getDefaultVariant().getName();
			} else {
				imageUrl = product.getImageURL();
				title = product.getName();
			}

			//Set Image
			itemHolder.image.getLayoutParams().height = halfItemWidth * 9 / 16;
			// The placeholder is set first so a recycled tile does not keep the previous product's
			// image; a null or empty url leaves the placeholder.
			itemHolder.image.setImageResource(com.obvetix.gmgapi.R.drawable.placeholder_big_browse);
			if (imageUrl != null && !imageUrl.equals("")) {
				ImageLoader.loadImage(imageUrl, itemHolder.image);
			}

			//Set Title
			itemHolder.title.setText(title);

			//Set Prices
			bindPrices(itemHolder.previousPrice, itemHolder.currentPrice, product, false);
		}

	}

	/**
	 * Hides both prices when the product has no GMG code, is out of stock or coming soon, or its
	 * current price is 0.01 or less or 1000 or more. Otherwise it shows the current price, with an
	 * optional green BUY prefix, and a struck-through previous price only when the two differ:
	 * current 9.99 and previous 19.99 show both, while 9.99 and 9.99 show only the current price.
	 */
	private void bindPrices(TextView previous, TextView current, final SKUEntity product, boolean showLabel) {
		// Reloads the shared fields from this product, since every check below reads them.
		loadVariantFields(product);

		if (product.getGMGcode() == null || currentPrice <= 0.01 || currentPrice >= 1000 || outOfStock || comingSoon) {
			current.setVisibility(View.GONE);
			previous.setVisibility(View.GONE);
		} else {
			SpannableStringBuilder builder = new SpannableStringBuilder();

			if (showLabel) {
				SpannableString buyText = new SpannableString("BUY");
				ForegroundColorSpan buyTextSpan = new ForegroundColorSpan(
						ContextCompat.getColor(current.getContext(), R.color.GMG_Green));

				// The span covers indices 0 to 3, exactly the three letters of BUY.
				buyText.setSpan(buyTextSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.append(buyText).append(' ');
			}

			builder.append(CurrencyHelper.getPriceString(currentPrice, PreferenceStore.getCurrencyInfo()));
			current.setText(builder);
			current.setVisibility(View.VISIBLE);

			if (currentPrice != previousPrice) {
				String previousPriceString = CurrencyHelper.getPriceString(previousPrice, PreferenceStore.getCurrencyInfo());
				SpannableString spanStrikethrough = new SpannableString(previousPriceString);
				// The strikethrough covers the whole formatted previous price.
				spanStrikethrough.setSpan(new StrikethroughSpan(), 0, previousPriceString.length(),
				                          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				previous.setText(spanStrikethrough);
				previous.setVisibility(View.VISIBLE);
			} else {
				previous.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each field falls back to the product's own getter only when there is no default variant, so
	 * a product that has one ignores its own price and stock values.
	 */
	private void loadVariantFields(SKUEntity product) {
		imageUrl = product.getDefaultVariant() != null ? product.getDefaultVariant().getImageUrl() : product.getImageURL();
		title = product.getDefaultVariant() != null ? product.getDefaultVariant().getName() : product.getName();
		previousPrice = product.getDefaultVariant() != null ? product.getDefaultVariant().getPreviousPrice() : product.getPreviousPrice();
		currentPrice = product.getDefaultVariant() != null ? product.getDefaultVariant().getCurrentPrice() : product.getPrice();
		comingSoon = product.getDefaultVariant() != null ? product.getDefaultVariant().isComingSoon() : product.isComingSoon();
		outOfStock = product.getDefaultVariant() != null ? product.getDefaultVariant().isOutOfStock() : product.isOutOfStock();
	}

	/**
	 * Appends after the existing items and notifies only the new range: 20 items plus a page of 10
	 * notifies positions 20 to 29. Row types depend on position, so appended rows continue the
	 * every-third promo pattern.
	 */
	public void addItems(ArrayList<SKUEntity> data) {
		if (items == null) {
			items = new ArrayList<>();
		}
		int startIndex = items.size();
		int newItemsCount = data.size();

		items.addAll(data);
		notifyItemRangeInserted(startIndex, newItemsCount);

	}

	/**
	 * Creates the list if none exists yet, so a later addItems starts at index 0;
	 * notifyDataSetChanged redraws every row.
	 */
	public void clearItems() {
		if (items == null) {
			items = new ArrayList<>();
		}

		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Position mod 3 equal to 2 means promo: positions 0 and 1 give type 1, position 2 gives
		// type 2, and the pattern repeats.
		return position % 3 != 2 ? 1 : 2;
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public void setHasStableIds(boolean hasStableIds) {
		// The argument is not used; stable IDs are always on, and since getItemId returns the
		// position, an item's ID changes when rows are inserted before it.
		super.setHasStableIds(true);
	}

	public void setOnItemClickListener(MosaicAdapter.OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public interface OnItemClickListener {
		void onItemClick(SKUEntity product);
	}

	/**
	 * Base holder that keeps the product bound at its position, for the row click listener to
	 * read.
	 */
	static class MosaicViewHolder extends RecyclerView.ViewHolder {
		private SKUEntity product = null;

		MosaicViewHolder(View itemView) {
			super(itemView);
		}

		SKUEntity getProduct() {
			return product;
		}
	}

	private static class ProductViewHolder extends MosaicViewHolder {
		ImageView image;
		TextView title;

		//Prices
		View prices;
		TextView previousPrice;
		TextView currentPrice;


		ProductViewHolder(View itemView) {
			super(itemView);
			// Image and title IDs resolve from com.adyen.core.R while the price IDs come from the
			// app's R, so the inflated layout must contain views with those IDs.
			image = itemView.findViewById(com.adyen.core.R.id.image);
			title = itemView.findViewById(com.adyen.core.R.id.title);

			//Prices
			prices = itemView.findViewById(R.id.prices);
			currentPrice = itemView.findViewById(R.id.current_price);
			previousPrice = itemView.findViewById(R.id.previous_price);

		}
	}

	private static class PromoViewHolder extends MosaicViewHolder {
		ImageView image;
		TextView title;

		//Prices
		View prices;
		TextView previousPrice;
		TextView currentPrice;
		TextView percentOff;
		/**
		 * Shows either the current and previous prices or an info text, as set in
		 * onBindViewHolder.
		 */
		CustomTriButton buyButton;

		PromoViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(com.adyen.core.R.id.image);
			title = itemView.findViewById(com.adyen.core.R.id.title);

			//Prices
			prices = itemView.findViewById(R.id.prices);
			currentPrice = itemView.findViewById(R.id.current_price);
			previousPrice = itemView.findViewById(R.id.previous_price);
			percentOff = itemView.findViewById(R.id.text_percent_off);
			buyButton = itemView.findViewById(R.id.button_buy);
		}
	}
}
