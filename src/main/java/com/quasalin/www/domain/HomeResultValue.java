/*
 * Container for three lists (projdectS, items, adverInfos), each kept in a private field behind a
 * getter and setter.
 */
package com.quasalin.www.domain;

import java.util.List;

/**
 * Function:首页json下的ResultValue
 */

public class HomeResultValue {
	private List<HomeProjdectS> projdectS;

	private List<HomeItems> items;

	private List<HomeAdverInfos> adverInfos;

	/**
	 * Returns the stored reference, not a copy; each list is null until its setter is called.
	 */
	public List<HomeProjdectS> getProjdectS() {
		return projdectS;
	}

	public void setProjdectS(List<HomeProjdectS> projdectS) {
		this.projdectS = projdectS;
	}

	public List<HomeItems> getItems() {
		return items;
	}

	public void setItems(List<HomeItems> items) {
		this.items = items;
	}

	public List<HomeAdverInfos> getAdverInfos() {
		return adverInfos;
	}

	public void setAdverInfos(List<HomeAdverInfos> adverInfos) {
		this.adverInfos = adverInfos;
	}
}
