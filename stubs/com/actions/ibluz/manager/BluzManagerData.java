// Stand-in for the ibluz manager's callback types.
package com.actions.ibluz.manager;

public class BluzManagerData {

	public interface i {
		void a();
	}
}
