/*
 * A modal dialog that asks for one line of text. The setters only store texts, listeners and
 * options in fields. onCreate then applies them once, through findViews, fillViews and
 * bindListeners, so the setters must be called before the dialog is first shown. The yes button
 * refuses empty input and shows the hint as a toast. Otherwise it dismisses the dialog and passes
 * on the trimmed text. The no button dismisses the dialog and then notifies its listener.
 */
package com.talverio.android.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talverio.android.frame.R;

@Deprecated
public class EditMyDialog extends Dialog {

    private Button yesButton, noButton;

    private TextView contentView,titleView;

    private EditText editText;

    /**
     * Applied only when greater than 0, so the default 0 keeps the layout's input type.
     */
    private int inputType;

    private String contentText;

    private String titleText;

    private String noText;

    private String yesText;

    private String hintText;

    private onNoOnclickListener noListener;

    private onYesOnclickListener yesListener;

    /**
     * When positive, replaces all of the edit text's filters with a single length filter.
     */
    private int maxLength;

    /**
     * When set, the key listener accepts only ASCII letters and digits and reports
     * visible-password input.
     */
    private boolean digitsOnly;

    public EditMyDialog(Context context) {
        super(context, R.style.mDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_edit);
        setCanceledOnTouchOutside(false);
        // findViews must run first, because fillViews and bindListeners use the view fields it
        // assigns.
        findViews();
        fillViews();
        bindListeners();
    }



    private boolean hideNo;

    private void bindListeners(){
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty check looks at the untrimmed text. So input of only spaces passes, and
                // onYesClick then receives "".
                if(TextUtils.isEmpty(editText.getText())){
                    // The hint doubles as the error message, and an empty hint shows no toast.
                    String s = editText.getHint().toString();
                    if(!TextUtils.isEmpty(s)){
                        Toast.makeText(getContext(),s,Toast.LENGTH_SHORT).show();
                    }

                    return;
                }

                // The dialog is dismissed before the listener runs.
                EditMyDialog.this.dismiss();

                if (EditMyDialog.this.yesListener != null) {
                    EditMyDialog.this.yesListener.onYesClick(editText.getText().toString().trim());
                }

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EditMyDialog.this.dismiss();


                if (EditMyDialog.this.noListener != null) {
                    EditMyDialog.this.noListener.onNoClick();
                }


            }
        });
    }

    private void fillViews(){
        // A null label keeps the layout's text, whereas "" blanks the button. The title, by
        // contrast, keeps the layout's text for both null and "".
        if(yesText!=null) {
            yesButton.setText(yesText);
        }
        if(noText !=null) {
            noButton.setText(noText);
        }
        if(!TextUtils.isEmpty(titleText)){
            titleView.setText(titleText);
        }
        // The content line is hidden when there is no content text.
        if(!TextUtils.isEmpty(contentText)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(contentText);
        }else{
            contentView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(hintText)) {
            editText.setHint(hintText);
        }

        if(inputType>0){

            editText.setInputType(inputType);
        }

        if(maxLength>0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        if(digitsOnly)
            editText.setKeyListener(new DigitsKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890".toCharArray();
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                }
            });
    }

    private void findViews(){
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        titleView = (TextView) findViewById(R.id.tvtitle);
        contentView = (TextView) findViewById(R.id.tvcontent);
        editText = (EditText) findViewById(R.id.editcontent);
        // hideNo is read only here, so it must be set before the dialog is created.
        if(hideNo){
            noButton.setVisibility(View.GONE);
        }

    }

    /**
     * Read only in fillViews, so it has no effect once the dialog has been created.
     */
    public void setHint(String hintText) {
        this.hintText = hintText;
    }

    /** The button's text (null keeps the layout's) and what it does with the trimmed input. */
    public void setYesOnclickListener(String yesText, onYesOnclickListener yesListener) {
        this.yesText = yesText;
        this.yesListener = yesListener;
    }

    /**
     * A null noText keeps the layout's label, and the listener runs after dismissal.
     */
    public void setNoOnclickListener(String noText, onNoOnclickListener noListener) {
        this.noText = noText;
        this.noListener = noListener;
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public interface onYesOnclickListener {
        void onYesClick(String content);
    }

}
