/*
 * Sorts ServerInfo by last login time, oldest first, the reverse of Ordercomparator.
 */
package com.ralsator.legend;

import java.util.Comparator;

class Reversecomparator implements Comparator<ServerInfo>
{		
	 public int compare(ServerInfo o1, ServerInfo o2) {
	    long c1 = o1.getLastLoginTime();
	    long c2 = o2.getLastLoginTime();
	    if(c1>c2){
	    	return 1;
	    }else if(c1<c2){
	    	return -1;
	    }
	 // Equal login times tie.
	 return 0;
	 }
}
