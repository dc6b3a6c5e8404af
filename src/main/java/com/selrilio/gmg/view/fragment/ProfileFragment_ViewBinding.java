/*
 * Connects a ProfileFragment to the views of its inflated layout and later releases them,
 * following Butter Knife's Unbinder contract. The constructor looks up each view by resource id
 * inside the given source view and writes it straight into a field of the fragment, so those
 * fields must stay non-private and keep the listed types. unbind() reverses this by dropping the
 * fragment reference and nulling every field the constructor set, and it may run only once per
 * binding. The bound views cover read-only profile text, edit forms for email, password, name and
 * address with their label and error texts, their save, cancel and edit buttons, country and state
 * spinners and a check box.
 */
package com.selrilio.gmg.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenmangaming.android.R;
import com.selrilio.gmg.view.controls.CustomButton;
import com.selrilio.gmg.view.controls.CustomEditText;
import com.selrilio.gmg.view.controls.CustomTextView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment from construction until unbind(); a null value marks the binding as
   * already released.
   */
  private ProfileFragment target;

  /**
   * Must run on the UI thread after the layout holding every id below has been inflated into
   * source. Butter Knife's findRequiredViewAsType throws IllegalStateException, naming the quoted
   * field, when an id is absent from source or its view is not of the given class. A layout change
   * that drops or retypes one of these views therefore fails here at bind time rather than on
   * first use.
   */
  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Each edit input is bound as a triple of label text, error text and input, starting with the
    // new email address. The same pattern repeats for the email-confirm password, the old, new and
    // confirm passwords, first and last name, the first address line, zip and town.
    target.new_email_address_label = Utils.findRequiredViewAsType(source, R.id.new_email_address_label, "field 'new_email_address_label'", CustomTextView.class);
    target.new_email_address_error = Utils.findRequiredViewAsType(source, R.id.new_email_address_error, "field 'new_email_address_error'", CustomTextView.class);
    target.new_email_address = Utils.findRequiredViewAsType(source, R.id.new_email_address, "field 'new_email_address'", CustomEditText.class);
    target.pass_confirm_email_label = Utils.findRequiredViewAsType(source, R.id.pass_confirm_email_label, "field 'pass_confirm_email_label'", CustomTextView.class);
    target.pass_confirm_email_error = Utils.findRequiredViewAsType(source, R.id.pass_confirm_email_error, "field 'pass_confirm_email_error'", CustomTextView.class);
    target.pass_confirm_email = Utils.findRequiredViewAsType(source, R.id.pass_confirm_email, "field 'pass_confirm_email'", CustomEditText.class);
    target.old_pass_label = Utils.findRequiredViewAsType(source, R.id.old_pass_label, "field 'old_pass_label'", CustomTextView.class);
    target.old_pass_error = Utils.findRequiredViewAsType(source, R.id.old_pass_error, "field 'old_pass_error'", CustomTextView.class);
    target.old_pass = Utils.findRequiredViewAsType(source, R.id.old_pass, "field 'old_pass'", CustomEditText.class);
    target.new_pass_label = Utils.findRequiredViewAsType(source, R.id.new_pass_label, "field 'new_pass_label'", CustomTextView.class);
    target.new_pass_error = Utils.findRequiredViewAsType(source, R.id.new_pass_error, "field 'new_pass_error'", CustomTextView.class);
    target.new_pass = Utils.findRequiredViewAsType(source, R.id.new_pass, "field 'new_pass'", CustomEditText.class);
    target.pass_confirm_label = Utils.findRequiredViewAsType(source, R.id.pass_confirm_label, "field 'pass_confirm_label'", CustomTextView.class);
    target.pass_confirm_error = Utils.findRequiredViewAsType(source, R.id.pass_confirm_error, "field 'pass_confirm_error'", CustomTextView.class);
    target.pass_confirm = Utils.findRequiredViewAsType(source, R.id.pass_confirm, "field 'pass_confirm'", CustomEditText.class);
    target.first_name_label = Utils.findRequiredViewAsType(source, R.id.first_name_label, "field 'first_name_label'", CustomTextView.class);
    target.first_name_error = Utils.findRequiredViewAsType(source, R.id.first_name_error, "field 'first_name_error'", CustomTextView.class);
    target.first_name = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'first_name'", CustomEditText.class);
    target.last_name_label = Utils.findRequiredViewAsType(source, R.id.last_name_label, "field 'last_name_label'", CustomTextView.class);
    target.last_name_error = Utils.findRequiredViewAsType(source, R.id.last_name_error, "field 'last_name_error'", CustomTextView.class);
    target.last_name = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'last_name'", CustomEditText.class);
    target.address_line1_edit_label = Utils.findRequiredViewAsType(source, R.id.address_line1_edit_label, "field 'address_line1_edit_label'", CustomTextView.class);
    target.address_line1_edit_error = Utils.findRequiredViewAsType(source, R.id.address_line1_edit_error, "field 'address_line1_edit_error'", CustomTextView.class);
    target.address_line1_edit = Utils.findRequiredViewAsType(source, R.id.address_line1_edit, "field 'address_line1_edit'", CustomEditText.class);
    // The second address line is the only input bound without a label and an error text.
    target.address_line2_edit = Utils.findRequiredViewAsType(source, R.id.address_line2_edit, "field 'address_line2_edit'", CustomEditText.class);
    target.zip_edit_label = Utils.findRequiredViewAsType(source, R.id.zip_edit_label, "field 'zip_edit_label'", CustomTextView.class);
    target.zip_edit_error = Utils.findRequiredViewAsType(source, R.id.zip_edit_error, "field 'zip_edit_error'", CustomTextView.class);
    target.zip_edit = Utils.findRequiredViewAsType(source, R.id.zip_edit, "field 'zip_edit'", CustomEditText.class);
    target.town_label = Utils.findRequiredViewAsType(source, R.id.town_label, "field 'town_label'", CustomTextView.class);
    target.town_error = Utils.findRequiredViewAsType(source, R.id.town_error, "field 'town_error'", CustomTextView.class);
    // Field name and resource id differ here: town_edit is looked up under R.id.town, so renaming
    // either side means changing this line.
    target.town_edit = Utils.findRequiredViewAsType(source, R.id.town, "field 'town_edit'", CustomEditText.class);
    // Several of the following field names also differ from their ids, for example cancelButton
    // uses cancel_edit and btnXbox uses xbox_image. The quoted string in each call always names
    // the field, not the id.
    target.saveEmailButton = Utils.findRequiredViewAsType(source, R.id.save_email_button, "field 'saveEmailButton'", CustomButton.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_edit, "field 'cancelButton'", CustomButton.class);
    target.savePassButton = Utils.findRequiredViewAsType(source, R.id.save_pass_button, "field 'savePassButton'", CustomButton.class);
    target.saveAddressButton = Utils.findRequiredViewAsType(source, R.id.save_address_button, "field 'saveAddressButton'", CustomButton.class);
    target.link_terms = Utils.findRequiredViewAsType(source, R.id.link_terms, "field 'link_terms'", CustomTextView.class);
    target.btnXbox = Utils.findRequiredViewAsType(source, R.id.xbox_image, "field 'btnXbox'", ImageView.class);
    target.notif = Utils.findRequiredViewAsType(source, R.id.notif, "field 'notif'", CheckBox.class);
    target.editDetailsButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editDetailsButton'", CustomButton.class);
    // Two LinearLayout containers are bound for the account details, one as details and one as
    // editDetails. The address section below has the same pair: addressContainer and
    // editAddressContainer.
    target.details = Utils.findRequiredViewAsType(source, R.id.details_container, "field 'details'", LinearLayout.class);
    target.editDetails = Utils.findRequiredViewAsType(source, R.id.edit_details_container, "field 'editDetails'", LinearLayout.class);
    target.cancelAddressButton = Utils.findRequiredViewAsType(source, R.id.cancel_address_edit, "field 'cancelAddressButton'", CustomButton.class);
    target.addressContainer = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'addressContainer'", LinearLayout.class);
    target.editAddressButton = Utils.findRequiredViewAsType(source, R.id.edit_button_address, "field 'editAddressButton'", CustomButton.class);
    target.editAddressContainer = Utils.findRequiredViewAsType(source, R.id.address_edit_container, "field 'editAddressContainer'", LinearLayout.class);
    // In the edit containers, country and state are Spinners, while the read-only state and
    // country further down are plain CustomTextViews.
    target.countryEdit = Utils.findRequiredViewAsType(source, R.id.country_edit, "field 'countryEdit'", Spinner.class);
    target.stateEdit = Utils.findRequiredViewAsType(source, R.id.state_edit, "field 'stateEdit'", Spinner.class);
    target.state_layout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'state_layout'", LinearLayout.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", CustomTextView.class);
    // The remaining views are the read-only CustomTextViews for name, date, email, both address
    // lines, zip and country.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", CustomTextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", CustomTextView.class);
    target.address1 = Utils.findRequiredViewAsType(source, R.id.address_line1, "field 'address1'", CustomTextView.class);
    target.address2 = Utils.findRequiredViewAsType(source, R.id.address_line2, "field 'address2'", CustomTextView.class);
    target.zip = Utils.findRequiredViewAsType(source, R.id.zip, "field 'zip'", CustomTextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any view is released. A
    // second call therefore finds null and throws IllegalStateException instead of running again.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so the fragment keeps
    // no view reachable after unbinding. Any field added to the constructor must also be cleared
    // here.
    target.new_email_address_label = null;
    target.new_email_address_error = null;
    target.new_email_address = null;
    target.pass_confirm_email_label = null;
    target.pass_confirm_email_error = null;
    target.pass_confirm_email = null;
    target.old_pass_label = null;
    target.old_pass_error = null;
    target.old_pass = null;
    target.new_pass_label = null;
    target.new_pass_error = null;
    target.new_pass = null;
    target.pass_confirm_label = null;
    target.pass_confirm_error = null;
    target.pass_confirm = null;
    target.first_name_label = null;
    target.first_name_error = null;
    target.first_name = null;
    target.last_name_label = null;
    target.last_name_error = null;
    target.last_name = null;
    target.address_line1_edit_label = null;
    target.address_line1_edit_error = null;
    target.address_line1_edit = null;
    target.address_line2_edit = null;
    target.zip_edit_label = null;
    target.zip_edit_error = null;
    target.zip_edit = null;
    target.town_label = null;
    target.town_error = null;
    target.town_edit = null;
    target.saveEmailButton = null;
    target.cancelButton = null;
    target.savePassButton = null;
    target.saveAddressButton = null;
    target.link_terms = null;
    target.btnXbox = null;
    target.notif = null;
    target.editDetailsButton = null;
    target.details = null;
    target.editDetails = null;
    target.cancelAddressButton = null;
    target.addressContainer = null;
    target.editAddressButton = null;
    target.editAddressContainer = null;
    target.countryEdit = null;
    target.stateEdit = null;
    target.state_layout = null;
    target.state = null;
    target.name = null;
    target.date = null;
    target.email = null;
    target.address1 = null;
    target.address2 = null;
    target.zip = null;
    target.country = null;
  }
}
