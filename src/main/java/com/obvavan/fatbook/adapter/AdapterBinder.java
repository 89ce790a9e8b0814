package com.obvavan.fatbook.adapter;

/**
 * 用于绑定RecyclerView中数据集T的方法。
 *
 * @param <T> 列表中数据的类型
 */

public interface AdapterBinder<T> {
    /**
     * 在适配器中，绑定变量给下标为position的T对象
     *
     * @param item     列表中的数据
     * @return 绑定变量的id
     */
    int bindingVariable(T item, int position);

    /**
     * 适配器中视图类型为viewType的视图对应的视图布局资源id
     */
    int resId(int viewType);

    /**
     * Returns the view type for a position. resId later receives this same value.
     */
    int itemViewType(int position);
}
