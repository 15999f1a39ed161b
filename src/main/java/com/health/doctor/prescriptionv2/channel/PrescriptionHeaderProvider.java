/*
 * Renders the patient header card from a Suggest and writes edits back into it. Each of the name,
 * age and phone edit texts gets a watcher that copies every change into the Suggest, and the name
 * field also gets a filter that limits its length and characters. setSuggest must be called before
 * the card renders, because render leaves the fields untouched when no Suggest is set. Sex shows
 * female for code 2 and male for any other value.
 */
package com.health.doctor.prescriptionv2.channel;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.evtario.appbase.bean.Suggest;
import com.seldafen.b.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrescriptionHeaderProvider extends CardProvider<PrescriptionHeaderProvider> {
    private Suggest mSuggest;

    public Suggest getSuggest() {
        return mSuggest;
    }

    /**
     * Returns this so the call can be chained with the other provider setters.
     */
    public  PrescriptionHeaderProvider setSuggest(Suggest suggest) {
        mSuggest = suggest;
        return this;
    }

    /**
     * 初始化病历信息
     *
     * @param view The view where the card is going to be drawn.
     * @param card The card being rendered.
     */
    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);
        if (mSuggest != null) {
            EditText nameTv = (EditText) view.findViewById(R.id.name);
            nameTv.setFilters(new InputFilter[]{new NameInputFilter()});
            // The watcher is attached before the initial text is set, so setting that text also
            // fires it and writes the same value back.
            nameTv.addTextChangedListener(nameEtTextWatcher);
            setTextView(nameTv, mSuggest.getName(), "");

            EditText ageTv = (EditText) view.findViewById(R.id.age);
            ageTv.addTextChangedListener(ageEtTextWatcher);
            ageTv.setHint(getContext().getString(R.string.edit_age_hint));
            setTextView(ageTv, mSuggest.getAge(), "");

            EditText phoneTv = (EditText) view.findViewById(R.id.phone);
            phoneTv.addTextChangedListener(phoneEtTextWatcher);
            setTextView(phoneTv, mSuggest.getPhone(), "");

            TextView sex = (TextView) view.findViewById(R.id.sex);
            // Any sex value other than 2 shows as male.
            setTextView(sex, mSuggest.getSex() == 2 ? getContext().getString(R.string.female) : getContext().getString(R.string.male), "");
        }
    }

    private void setTextView(TextView view, String text, String prompt){
        // Null or empty text falls back to the prompt, and every caller here passes "".
        if (TextUtils.isEmpty(text)){
            view.setText(prompt);
        }else {
            view.setText(text);
        }
    }

    private final TextWatcher nameEtTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Runs on every change, so the Suggest always holds the field's current text.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mSuggest.setName(s.toString());
        }
    };

    private final TextWatcher ageEtTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mSuggest.setAge(s.toString());
        }
    };

    private final TextWatcher phoneEtTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mSuggest.setPhone(s.toString());
        }
    };

    private static class NameInputFilter implements InputFilter {

        /*
         * 最大输入的字符的个数,10个汉字
         */
        private static final int MAX_NAME_LENGTH = 10;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // This is the length the field will keep outside the replaced range; for example, a
            // 7-character name with nothing selected gives destCount 7 and keep 3.
            int destCount = dest.length() - (dend - dstart);
            int keep = MAX_NAME_LENGTH - destCount;
            // Allows whitespace, CJK ideographs from U+4E00 to U+9FA5, Latin letters, digits and
            // underscore, and the pattern is matched against the whole source sequence.
            String regCharset = "^[\\s\u4e00-\u9fa5A-Za-z0-9_]+$";
            Pattern p = Pattern.compile(regCharset);
            Matcher m = p.matcher(source);
            // If any character falls outside the set, the whole insertion is rejected by returning
            // an empty string.
            if (m.find()) {
                // With no room left the input is blocked; if it fits, null accepts it unchanged;
                // otherwise it is cut, so with keep 3 a 5-character paste keeps its first 3
                // characters.
                if (keep <= 0)
                    return "";
                else if (keep >= end - start)
                    return null;
                else
                    return source.subSequence(start, start + keep);
            } else {
                return "";
            }
        }
    }
}
