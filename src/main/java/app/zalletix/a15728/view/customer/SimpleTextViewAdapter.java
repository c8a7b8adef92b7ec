/*
 * List adapter that shows each string as a bullet row, with a dot view and a content view in the
 * same colour. `setTextColor` changes the colour resource that later `getView` calls read. Rows
 * already drawn keep their old colour until they are drawn again.
 */
package app.zalletix.a15728.view.customer;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a15728.R;

import com.sylarix.androidframe.common.text.SpanUtil;
import com.sylarix.androidframe.common.text.StringUtil;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.ViewHolder;

import java.util.List;

/**
 * describe textview适配器
 */
public class SimpleTextViewAdapter extends U1CityAdapter<String> {

    /**
     * Holds a colour resource id, not a colour value; `getView` resolves it on every call.
     */
    private int textColorId = R.color.dark_text_color;

    public SimpleTextViewAdapter(Context context, List<String> models) {
        super(context, models);
    }

    public void setTextColor(int colorId) {
        this.textColorId = colorId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_simple_textview, null);
        }

        TextView dotTv = ViewHolder.get(convertView, R.id.item_simple_textview_dot_tv);
        TextView contentTv = ViewHolder.get(convertView, R.id.item_simple_textview_content_tv);

        int color = getContext().getResources().getColor(textColorId);
        dotTv.setTextColor(color);
        contentTv.setTextColor(color);

        // The dot text is the dot plus two spaces, and the styled range 0 to 2 covers the dot and
        // the first space.
        SpannableStringBuilder builder = new SpannableStringBuilder("·  ");
        SpanUtil.setRangeStyle(builder, 0, 2);
        dotTv.setText(builder);
        StringUtil.setText(contentTv, item);


        return convertView;
    }
}
