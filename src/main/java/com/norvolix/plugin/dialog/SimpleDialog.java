package com.norvolix.plugin.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvolix.plugin.R;

/**
 * A simple dialog that displays a message along with customizable buttons.
 * The dialog provides an option to display one or two buttons and handles
 * button click events.
 */
public class SimpleDialog extends BaseDialog {

    /**
     * These fields must stay without initializers. initViews assigns them from the superclass
     * constructor, and an initializer here, even = null, would run afterwards and erase them.
     */
    private TextView tvInfo, tvLeftBtn, tvRightBtn, tvLine;

    /**
     * Constructor to initialize the SimpleDialog with context.
     * The dialog uses a predefined theme.
     *
     * @param context The context in which the dialog is created.
     */
    public SimpleDialog(Context context) {
        super(context, R.style.strgp_dialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_simple;
    }

    @Override
    protected void setupListeners() {
        // No additional listeners, as button listeners are set via setLeftButton and setRightButton methods
    }

    @Override
    protected void initViews() {
        // Initialize views by calling findViewById() to get references to the message TextView and buttons.
        tvInfo = findViewById(R.id.tv_info); // TextView for displaying the message.
        tvLeftBtn = findViewById(R.id.tv_left_btn); // TextView for the left button (optional).
        tvRightBtn = findViewById(R.id.tv_right_btn); // TextView for the right button (optional).
        // Only the button setters ever show the divider, and nothing hides it again, so it appears
        // once both buttons are visible.
        tvLine = findViewById(R.id.tv_v_line); // Divider line between buttons.
    }

    /**
     * Sets the message content to be displayed in the dialog.
     * If the message contains escaped characters (like \n or \t), they are converted to their corresponding
     * newline or tab characters before being set.
     *
     * @param message The message to display.
     */
    public void setMessage(String message) {
        // A null message leaves the current text unchanged.
        if (message == null) return;

        // Convert escaped characters in the message.
        message = message.replace("\\t", "\t").replace("\\n", "\n");
        // The replace calls turn the two-character sequences backslash-t and backslash-n into a
        // real tab and newline. A message holding Line1\nLine2 as literal text therefore shows on
        // two lines.
        tvInfo.setText(message);
    }

    /**
     * Sets the text and click listener for the left button in the dialog.
     * If a click listener is provided, it will be assigned to the left button.
     * If the right button is visible, the vertical line will be shown.
     *
     * @param text          The text to display on the left button.
     * @param clickListener The listener for the left button click event, or null if no listener is needed.
     */
    public void setLeftButton(String text, View.OnClickListener clickListener) {
        tvLeftBtn.setText(text);
        tvLeftBtn.setVisibility(View.VISIBLE);

        // A null listener leaves any earlier listener on the button in place rather than clearing
        // it.
        if (clickListener != null) {
            tvLeftBtn.setOnClickListener(clickListener);
        }

        // Show the divider line if the right button is also visible.
        if (tvRightBtn.getVisibility() == View.VISIBLE) {
            tvLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the text and click listener for the right button in the dialog.
     * If a click listener is provided, it will be assigned to the right button.
     * If the left button is visible, the vertical line will be shown.
     *
     * @param text          The text to display on the right button.
     * @param clickListener The listener for the right button click event, or null if no listener is needed.
     */
    public void setRightButton(String text, View.OnClickListener clickListener) {
        tvRightBtn.setText(text);
        tvRightBtn.setVisibility(View.VISIBLE);

        // The same rule applies as for the left button: a null listener keeps the previous one.
        if (clickListener != null) {
            tvRightBtn.setOnClickListener(clickListener);
        }

        // Show the divider line if the left button is also visible.
        if (tvLeftBtn.getVisibility() == View.VISIBLE) {
            tvLine.setVisibility(View.VISIBLE);
        }
    }
}
