/*
 * Orders PicModel folders by name in reverse string order, because rhs is compared against lhs.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic;

import java.util.Comparator;

public class PicCompare implements Comparator<PicModel> {

	@Override
	public int compare(PicModel lhs, PicModel rhs) {
		return rhs.getPicName().compareTo(lhs.getPicName());
	}

}
