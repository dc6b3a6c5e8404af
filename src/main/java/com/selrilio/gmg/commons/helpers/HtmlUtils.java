/*
 * Turns HTML snippets into Android text and views, and also holds a login check, menu mapping,
 * serial-key input formatting and lookups over product editions. setHtmlText and toPlainText run
 * the same chain of stripImages, simplifyHtml and collapseBreaks before rendering or flattening.
 * setBulletHtml runs stripImages and then its own replacement chain. fillBulletRows and
 * splitIntoParts scan for list tags into fixed 32-slot index arrays, so they find at most 32 items
 * or lists. The methods share no state; login data is read from PreferenceStore.
 */
package com.selrilio.gmg.commons.helpers;

import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.obvetix.gmgapi.retrofit.beans.DrawerMenuItem;
import com.obvetix.gmgapi.retrofit.beans.MenuItem;
import com.obvetix.gmgapi.retrofit.beans.PDPDetailsResult;
import com.obvetix.gmgapi.retrofit.beans.Product;
import com.obvetix.gmgapi.retrofit.beans.SKUEntity;
import com.obvetix.gmgapi.retrofit.beans.enums.DrawerEntry;
import com.obvetix.gmgapi.retrofit.beans.newsPart.PartType;
import com.obvetix.gmgapi.retrofit.beans.newsPart.TextPart;
import com.greenmangaming.android.R;
import com.selrilio.gmg.commons.PreferenceStore;
import com.selrilio.gmg.view.controls.CustomEditText;
import com.selrilio.gmg.view.controls.CustomTextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HtmlUtils {

	/**
	 * Returns true only when both the stored username and password are non-null and non-empty; it
	 * does not check them against any server.
	 */
	public static boolean isLoggedIn() {
		String username = PreferenceStore.getStoredUsername();
		String password = PreferenceStore.getStoredPassword();
		if (username == null || username.isEmpty() || password == null || password.isEmpty())
			return false;
		return true;
	}

	/**
	 * Puts the body of each <li> item into its own inflated row, replacing any rows already in the
	 * layout. For example, "<li>a</li><li>b</li>" gives begin 4 and end 5, then a search from 5
	 * finds 10, giving rows "a" and "b". Text between items is dropped, and tags inside an item
	 * are shown as written, since no HTML parsing happens here.
	 */
	public static void fillBulletRows(String text, TableLayout layout) {
		int listBegin[] = new int[32];
		int listEnd[] = new int[32];
		ArrayList<String> rowsList = new ArrayList<>();
		int count = 0;
		int search;
		int searchBegin = 0;

		do {
			// Each search starts where the previous item ended, so items are read in order and
			// never overlap.
			search = text.indexOf("<li>", searchBegin > 0 ? listEnd[searchBegin - 1] : 0);
			if (search == -1) {
				listBegin[searchBegin] = -1;
				listEnd[searchBegin] = -1;
				break;
			}
			listBegin[searchBegin] = search + 4;
			listEnd[searchBegin] = text.indexOf("</li>", listBegin[searchBegin]);
			// An item without a closing tag runs to the end of the text.
			if (listEnd[searchBegin] == -1)
				listEnd[searchBegin] = text.length();
			// The loop stops once count reaches 32, which is the arrays' size, so a 33rd item and
			// any after it are ignored.
			count++;
			searchBegin++;
		} while (search != -1 && count < 32);

		// With no <li> at all, slot 0 holds the whole text with its <p> tags removed and trailing
		// newlines trimmed, shown as a single row.
		if (count == 0) {
			listBegin[count] = 0;
			text = trimTrailingNewlines(text.replace("<p>", "").replace("</p>", ""));
			listEnd[count] = text.length();
			count++;
		}

		for (int i = 0; i < count; i++) {
			rowsList.add(text.substring(listBegin[i], listEnd[i]));
		}

		LayoutInflater inflater = LayoutInflater.from(layout.getContext());
		layout.removeAllViews();

		for (int i = 0; i < count; i++) {
			View row = inflater.inflate(R.layout.table_row_news, layout, false);
			TextView noteLayout = (TextView) row.findViewById(R.id.note_point);
			noteLayout.setText(rowsList.get(i));
			// The text colour is set in code, overriding whatever the row layout sets.
			noteLayout.setTextColor(inflater.getContext().getResources().getColor(R.color.GMG_White));
			layout.addView(row);
		}
	}

	/**
	 * Cuts the text into alternating TEXT and TABLE parts around <ul> lists. For "x<ul>a</ul>y",
	 * search is 1, giving TEXT "x"; listBegin 5 and listEnd 6 give TABLE "a". The next search from
	 * 6 finds nothing, so TEXT "</ul>y" is added and later cleaned to "y". After 32 lists the loop
	 * ends before adding the trailing text.
	 */
	public static ArrayList<TextPart> splitIntoParts(String text) {
		ArrayList<TextPart> parts = new ArrayList<>();

		int listBegin[] = new int[32];
		int listEnd[] = new int[32];
		PartType partType[] = new PartType[32];

		int count = 0;
		int search;
		int searchBegin = 0;

		do {
			search = text.indexOf("<ul>", searchBegin > 0 ? listEnd[searchBegin - 1] : 0);
			if (search == -1) {
				// add last part after last <ul> tag
				partType[searchBegin] = PartType.NONE;
				listBegin[searchBegin] = -1;
				listEnd[searchBegin] = -1;
				parts.add(new TextPart(text.substring(searchBegin > 0 ? listEnd[searchBegin - 1] : 0, text.length()), PartType.TEXT));
				break;
			}

			// add part before <ul> tag
			parts.add(new TextPart(text.substring(searchBegin > 0 ? listEnd[searchBegin - 1] : 0, search), PartType.TEXT));

			// store <ul> part parameters
			listBegin[searchBegin] = search + 4;
			partType[searchBegin] = PartType.TABLE;
			listEnd[searchBegin] = text.indexOf("</ul>", listBegin[searchBegin]);
			// A <ul> without a closing tag adds no TABLE part; the text after it is read on as TEXT.
			if (listEnd[searchBegin] != -1)
				parts.add(new TextPart(text.substring(listBegin[searchBegin], listEnd[searchBegin]), partType[searchBegin]));
			else
				listEnd[searchBegin] = listBegin[searchBegin];

			count++;
			searchBegin++;
		} while (search != -1 && count < 32);

		// remove all remaining </ul> and <ul> tags from all TEXT parts
		for (TextPart part : parts) {
			if (part.getType() == PartType.TEXT) {
				part.setText(part.getText().replace("</ul>", ""));
				part.setText(part.getText().replace("<ul>", ""));
			}
		}

		// remove all empty parts
		for (Iterator<TextPart> iterator = parts.iterator(); iterator.hasNext();) {
			TextPart part = iterator.next();
			if (TextUtils.isEmpty(part.getText().trim()))
				iterator.remove();
			else
				part.setText(part.getText().trim());
		}

		return parts;
	}

	// a helper method to strip a text of all whitespace from beginning and end
	// of the texts
	private static CharSequence trimSequence(CharSequence charSequence) {
		// Treats every char up to ' ' as whitespace, like String.trim, but takes a CharSequence so
		// it accepts the output of Html.fromHtml. "  ab \n" gives begin 2 and end 4, so the result
		// is "ab". An all-whitespace input ends with begin equal to end and yields an empty
		// sequence.
		int length = charSequence.length();
		int realBeginIndex = 0;
		int realEndIndex = length;
		while (realBeginIndex < length && charSequence.charAt(realBeginIndex) <= ' ')
			realBeginIndex++;
		while (realBeginIndex < realEndIndex && charSequence.charAt(realEndIndex - 1) <= ' ')
			realEndIndex--;
		if (realBeginIndex > 0 || realEndIndex < charSequence.length())
			charSequence = subSequenceSafe(charSequence, realBeginIndex, realEndIndex);
		return charSequence;
	}

	/**
	 * A simple subSequence wrapper that returns the original sequence when the
	 * bounds are invalid or no work is to be done.
	 */
	private static CharSequence subSequenceSafe(CharSequence charSequence, int beginIndex, int endIndex) {
		if (beginIndex < 0 || endIndex > charSequence.length() || beginIndex > endIndex || (beginIndex == 0 && endIndex == charSequence.length()))
			return charSequence;
		else
			return charSequence.subSequence(beginIndex, endIndex);
	}

	// helper methods to remove images and simplify Html code
	private static String stripImages(String htmlData) {
		// Each lazy pattern stops at the first '>'. Only img tags whose first attribute is alt,
		// src or title are removed, and only the opening tag of links whose href starts with "/".
		htmlData = htmlData.replaceAll("<img alt=(.*?)\\>", "");
		htmlData = htmlData.replaceAll("<img src=(.*?)\\>", "");
		htmlData = htmlData.replaceAll("<img title=(.*?)\\>", "");
		htmlData = htmlData.replaceAll("<a href=\"/(.*?)\\>", "");
		// (?s) lets a comment span several lines.
		htmlData = htmlData.replaceAll("(?s)<!--(.*?)-->", "");
		return htmlData;
	}

	/**
	 * The order matters. "<li><p>" and "<li>\n<p>" must be replaced before plain "<li>", or the
	 * <p> would become a break right after the bullet. &nbsp; is removed outright, so "a&nbsp;b"
	 * becomes "ab".
	 */
	private static String simplifyHtml(String htmlData) {
		htmlData = htmlData.replaceAll("<br />", "");
		htmlData = htmlData.replaceAll("<hr />", "");
		htmlData = htmlData.replaceAll("&nbsp;", "");
		htmlData = htmlData.replaceAll("<span>", "");
		htmlData = htmlData.replaceAll("</span>", "");
		htmlData = htmlData.replaceAll("<li><p>", "\u2022&emsp;");
		htmlData = htmlData.replaceAll("<li>\n<p>", "\u2022&emsp;");
		htmlData = htmlData.replaceAll("<li>", "\u2022&emsp;");
		htmlData = htmlData.replaceAll("</li>", "<br />");
		htmlData = htmlData.replaceAll("<p>", "<br />");
		htmlData = htmlData.replaceAll("</p>", "<br />");
		htmlData = htmlData.replaceAll("<ul>", "<br />");
		htmlData = htmlData.replaceAll("</ul>", "<br />");
		// Adds a second break before a bullet that follows a break and a newline, leaving an empty
		// line between items.
		htmlData = htmlData.replaceAll("<br />\n\u2022&emsp;", "<br /><br />\u2022&emsp;");
		return htmlData;
	}

	/**
	 * Each replaceAll makes one pass over non-overlapping matches, so a pass halves a run rather
	 * than collapsing it. That is why the three lines repeat. A run of 8 newlines goes to 4, then
	 * 2, then 1; four breaks in a row go to 3, then 2.
	 */
	private static String collapseBreaks(String htmlData) {
		htmlData = htmlData.replaceAll("\n\n", "\n");
		htmlData = htmlData.replaceAll("<br />\n<br />", "<br /><br />");
		htmlData = htmlData.replaceAll("<br /><br /><br />", "<br /><br />");
		htmlData = htmlData.replaceAll("\n\n", "\n");
		htmlData = htmlData.replaceAll("<br />\n<br />", "<br /><br />");
		htmlData = htmlData.replaceAll("<br /><br /><br />", "<br /><br />");
		htmlData = htmlData.replaceAll("\n\n", "\n");
		htmlData = htmlData.replaceAll("<br />\n<br />", "<br /><br />");
		htmlData = htmlData.replaceAll("<br /><br /><br />", "<br /><br />");
		return htmlData;
	}

	// a method to parse text html, strip it, add some stuff, format it and
	// place in a Text object for rendering
	public static void setHtmlText(CustomTextView item, String htmlText) {
		htmlText = stripImages(htmlText);
		htmlText = simplifyHtml(htmlText);
		htmlText = collapseBreaks(htmlText);

		// The string is trimmed before parsing, and the parsed result is trimmed again, because
		// breaks at either end become newlines in the output of Html.fromHtml.
		CharSequence text = Html.fromHtml(htmlText.trim());
		SpannableStringBuilder dispText = new SpannableStringBuilder(trimSequence(text));
		URLSpan[] s = dispText.getSpans(0, text.length(), URLSpan.class);
		for (URLSpan span : s) {
			DeepLink.makeSpanClickable(item.getContext(), dispText, span);
		}
		item.setText(dispText);
		// LinkMovementMethod is needed for taps on the spans to reach them.
		item.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Unlike setHtmlText, this runs no break-collapsing passes. It turns "</ul>" into a newline
	 * rather than a break, and drops "<br />&nbsp;<br />" entirely.
	 */
	public static void setBulletHtml(CustomTextView item, String htmlText) {
		CharSequence text;

		htmlText = stripImages(htmlText);
		htmlText = htmlText.replaceAll("<li><p>", "\u2022&emsp;");
		// This must run before the plain "</li>" rule, so a paragraph-wrapped item ends in one
		// break, not two.
		htmlText = htmlText.replaceAll("</p></li>", "<br />");
		htmlText = htmlText.replaceAll("</li>", "<br />");
		htmlText = htmlText.replaceAll("<li>", "\u2022&emsp;");
		htmlText = htmlText.replaceAll("\u2022&emsp;\n<p>", "\u2022&emsp;");
		htmlText = htmlText.replaceAll("<p>", "<br />");
		htmlText = htmlText.replaceAll("</p>", "<br />");
		htmlText = htmlText.replaceAll("<ul>", "<br />");
		htmlText = htmlText.replaceAll("</ul>", "\n");
		htmlText = htmlText.replaceAll("\n\n", "\n");
		htmlText = htmlText.replaceAll("<br />&nbsp;<br />", "");
		htmlText = htmlText.replaceAll("<br />\n<br />\n<br />", "<br />\n");
		htmlText = htmlText.trim();
		text = Html.fromHtml(htmlText);
		SpannableStringBuilder dispText = new SpannableStringBuilder(trimSequence(text));
		URLSpan[] s = dispText.getSpans(0, text.length(), URLSpan.class);
		for (URLSpan span : s) {
			DeepLink.makeSpanClickable(item.getContext(), dispText, span);
		}
		item.setText(dispText);
		item.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * With zero or one edition the result is 0 without matching. Otherwise it is the first edition
	 * whose code or game name equals the product's, ignoring case, or 0 if none does.
	 */
	public static int findEditionIndex(PDPDetailsResult result, Product product) {
		if (result.getEditions().size() == 1 || result.getEditions().size() == 0)
			return 0;
		if (result != null) {
			for (int i = 0; i < result.getEditions().size(); i++) {
				if (product.getCode().equalsIgnoreCase(result.getEditions().get(i).getCode()) || product.getName().equalsIgnoreCase(result.getEditions().get(i).getGameName()))
					return i;
			}
		}
		return 0;
	}

	/**
	 * The loops never break, so the last result holding a matching edition code wins. 0 is
	 * returned both for no match and for a match in result 0.
	 */
	public static int findResultIndex(SKUEntity sku, List<PDPDetailsResult> results) {
		int index = 0;
		if (sku != null && results != null && !results.isEmpty()) {
			for (int i = 0; i < results.size(); i++) {
				if (results.get(i).getEditions() != null && !results.get(i).getEditions().isEmpty()) {
					for (int k = 0; k < results.get(i).getEditions().size(); k++) {
						if (sku.getGMGcode().equalsIgnoreCase(results.get(i).getEditions().get(k).getCode())) {
							index = i;
						}
					}
				}
			}
		}
		return index;
	}

	/**
	 * Uses the same scan as findResultIndex, but returns the edition's position inside its result,
	 * from the last match across all results.
	 */
	public static int findEditionIndexForSku(SKUEntity sku, List<PDPDetailsResult> results) {
		int index = 0;
		if (sku != null && results != null && !results.isEmpty()) {
			for (int i = 0; i < results.size(); i++) {
				if (results.get(i).getEditions() != null && !results.get(i).getEditions().isEmpty()) {
					for (int k = 0; k < results.get(i).getEditions().size(); k++) {
						if (sku.getGMGcode().equalsIgnoreCase(results.get(i).getEditions().get(k).getCode())) {
							index = k;
						}
					}
				}
			}
		}
		return index;
	}

	/**
	 * Null or empty input gives "". Only '\n' is removed, so a trailing '\r' or space stays.
	 */
	private static String trimTrailingNewlines(String input) {
		StringBuilder sb = new StringBuilder();
		if (input != null && !input.isEmpty()) {
			sb.append(input);
			sb.trimToSize();
			while (sb.length() > 0 && sb.charAt(sb.length() - 1) == '\n') {
				sb.deleteCharAt(sb.length() - 1);
			}
		}
		return sb.toString();
	}

	/**
	 * Colour names match case-sensitively. A null colour keeps GMG_Green with the "all" icon. An
	 * unknown name gives GMG_White with the black drawable, and "Green" keeps GMG_Green.
	 */
	public static ArrayList<DrawerMenuItem> toDrawerMenuItems(List<MenuItem> menuItems) {
		ArrayList<DrawerMenuItem> types = new ArrayList<>();

		for (MenuItem item : menuItems) {
			// get item colour
			int colour = R.color.GMG_Green;
			String tint = item.getColour();
			int tintColor = com.obvetix.gmgapi.R.drawable.black;
			if (tint != null) {
				switch (item.getColour()) {
				case "Green":
					tintColor = com.obvetix.gmgapi.R.drawable.ic_feed_category_all;
					break;
				case "Yellow":
					tintColor = com.obvetix.gmgapi.R.drawable.ic_feed_category_out;
					colour = R.color.GMG_Yellow;
					break;
				case "Blue":
					tintColor = com.obvetix.gmgapi.R.drawable.ic_feed_category_soon;
					colour = R.color.GMG_Blue;
					break;
				case "Red":
					tintColor = com.obvetix.gmgapi.R.drawable.ic_feed_category_new;
					colour = R.color.GMG_Red;
					break;
				case "Orange":
					tintColor = com.obvetix.gmgapi.R.drawable.ic_feed_category_sale;
					colour = R.color.GMG_Orange;
					break;
				case "White":
					tintColor = com.obvetix.gmgapi.R.drawable.ic_feed_category_white;
					colour = R.color.GMG_White;
					break;
				case "Pink":
					tintColor = com.obvetix.gmgapi.R.drawable.ic_feed_category_pink;
					colour = R.color.GMG_Pink;
					break;
				case "Purple":
					tintColor = com.obvetix.gmgapi.R.drawable.ic_feed_category_purple;
					colour = R.color.GMG_Purple;
					break;
				case "Cyan":
					tintColor = com.obvetix.gmgapi.R.drawable.ic_feed_category_cyan;
					colour = R.color.GMG_Cyan;
					break;
				default:
					colour = R.color.GMG_White;
					break;
				}
			} else {
				tintColor = com.obvetix.gmgapi.R.drawable.ic_feed_category_all;
			}

			// get item type (if possible)
			DrawerEntry type = DrawerEntry.SHOW_ALL;
			// The name is lowercased before matching, and any name other than these four stays
			// SHOW_ALL. "summer sale" maps to SPRING_SALE.
			switch (item.getName().toLowerCase()) {
			case "coming soon":
				type = DrawerEntry.COMING_SOON;
				break;
			case "new":
				type = DrawerEntry.NEW_TO_GMG;
				break;
			case "out now":
				type = DrawerEntry.OUT_NOW;
				break;
			case "summer sale":
				type = DrawerEntry.SPRING_SALE;
				break;
			}

			types.add(new DrawerMenuItem(item.getName(), tintColor, false, type, colour, R.color.GMG_Black, item));
		}

		return types;
	}

	/**
	 * Always returns a one-element list; a non-null code wins over the SKU's code.
	 */
	public static ArrayList<String> buildCodeList(SKUEntity sku, String code) {
		ArrayList<String> list = new ArrayList<>();
		if (code == null) {
			code = sku.getGMGcode();
		}
		list.add(code);
		return list;
	}

	/**
	 * Runs the same cleanup as setHtmlText without Html.fromHtml, so tags added by simplifyHtml,
	 * such as "<br />", and the "&emsp;" after bullets remain in the result.
	 */
	public static String toPlainText(String html) {
		html = stripImages(html);
		html = simplifyHtml(html);
		html = collapseBreaks(html);

		html = html.replace('\uFFFC', ' ');
		html = html.replaceAll("\n", "");
		return html;
	}

	public static void addSerialKeyFormatter(final CustomEditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				final int KEY_LENGTH = 5;
				final int KEY_COUNT = 5;
				// 5 * 5 + 5 - 1 = 29, which is five groups of five characters with four dashes
				// between them.
				final int MAX_LENGTH = KEY_LENGTH * KEY_COUNT + KEY_COUNT - 1;
				// The filters are set again before every change; AllCaps uppercases typed letters.
				editText.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(MAX_LENGTH) });
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A dash typed by hand at a group boundary is deleted. "ABCDE-" has length 6 and
				// ends in '-', so it becomes "ABCDE" and no dash is inserted.
				if (s.length() > 0 && (s.length() % 6) == 0) {
					final char c = s.charAt(s.length() - 1);
					if ('-' == c) {
						s.delete(s.length() - 1, s.length());
					}
				}
				// Typing "ABCDEF" (length 6) inserts at index 5, giving "ABCDE-F". The insert
				// fires this watcher again, but length 7 is not a multiple of 6, so the edits stop
				// there.
				if (s.length() > 0 && (s.length() % 6) == 0) {
					// insert a dash before the last character while the key
					// has at most four dash-separated groups
					if (TextUtils.split(s.toString(), String.valueOf('-')).length <= 4) {
						s.insert(s.length() - 1, String.valueOf('-'));
					}
				}
			}
		});
	}

	/**
	 * Malformed input makes Base64.decode throw IllegalArgumentException, which is not caught
	 * here. If the encoding exception is caught, the result is an empty string.
	 */
	public static String base64Decode(String base64) {
		byte[] decodedBytes = new byte[0];
		try {
			decodedBytes = Base64.decode(base64.getBytes("UTF-8"), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return new String(decodedBytes);
	}

	/**
	 * [a, b] becomes "a, b", and a null or empty list gives "". Elements go through
	 * StringBuilder.append(Object), so a null element appears as "null".
	 */
	public static String joinWithComma(List list) {
		StringBuilder sb = new StringBuilder();

		if (list == null || list.isEmpty())
			return sb.toString();

		for (Object s : list) {
			sb.append(s);
			sb.append(", ");
		}

		// Cuts the final ", " that the loop leaves after the last element.
		if(sb.length() > 0)
			sb.delete(sb.length() - ", ".length(), sb.length());

		return sb.toString();
	}
}
