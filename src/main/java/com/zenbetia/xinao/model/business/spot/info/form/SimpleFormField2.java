/*
 * Keeps a form field's default choices as typed selection items and turns them into the text
 * labels used as selected values. getSelectionValues gives back an empty array when the field is
 * not one of the four selection kinds or when no defaults are set; otherwise it collects each
 * item's text, dropping repeats only for the multi-list kind.
 */
package com.zenbetia.xinao.model.business.spot.info.form;

import com.zenbetia.xinao.model.view.MultiSelectionItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 默认值支持T泛型
 */
public class SimpleFormField2<T> extends AbsBaseSimpleFormField {

    private static final long serialVersionUID = -8405820398058732924L;

    // 默认值
    private List<MultiSelectionItem<T>> defaultValues;

    public List<MultiSelectionItem<T>> getDefaultValues() {
        return defaultValues;
    }

    public void setDefaultValues(List<MultiSelectionItem<T>> defaultValues) {
        this.defaultValues = defaultValues;
    }

    public String[] getSelectionValues() {
        List<String> selections = new ArrayList<String>();
        // 非选择类型返回空集合
        if (!isSelectionType() && !isMultiSelectionType() && !isSelectionMutiListType() && !isSimpleSelectType()) {
            return new String[0];
        }
        // A null list and an empty list are treated alike and both give an empty array.
        if ((defaultValues != null) && (defaultValues.size() > 0)) {
            for (MultiSelectionItem<T> item : defaultValues) {
                selections.add(item.getText());
            }
            // 去重
            if (isSelectionMutiListType()) {
                // Only the multi-list kind removes repeats, so other selection kinds can return
                // the same label more than once.
                fromDuplicate(selections);
            }
            String[] array = new String[0];
            return selections.toArray(array);
        } else {
            return new String[0];
        }
    }

    /**
     * 去重
     */
    private void fromDuplicate(List<String> list) {
        // Passing through a HashSet drops repeats but not order, so ["a","b","a"] becomes "a" and
        // "b" in hash order rather than input order.
        List<String> listWithoutDup = new ArrayList<String>(new HashSet<String>(list));
        // The same list is cleared and refilled, so the caller's reference sees the deduplicated
        // contents.
        list.clear();
        list.addAll(listWithoutDup);
    }

}
