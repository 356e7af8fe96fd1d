/*
 * Carries one int result through the lowercase getresult and setresult accessors.
 */
package com.galdarix.hailifang.http.model.usermanager;

public class UpdateRourceUserInfo {
		private int result;

		public int getresult() {
			return result;
		}

		public void setresult(int value) {
			this.result = value;
		}

		 
}
