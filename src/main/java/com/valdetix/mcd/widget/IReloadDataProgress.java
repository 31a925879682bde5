/*
 * Single-method callback: implementers reload their data when reloadData is called.
 */
package com.valdetix.mcd.widget;

public interface IReloadDataProgress {
	public void reloadData();
}
