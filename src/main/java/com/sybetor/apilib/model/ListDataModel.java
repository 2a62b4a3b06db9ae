package com.sybetor.apilib.model;

import java.util.List;

/**
 * A list reply of the backend, the "data" of an HttpResultModel.
 */
public class ListDataModel<T> {

    public List<T> list;
}
