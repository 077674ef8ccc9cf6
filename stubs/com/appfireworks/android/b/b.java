/* Stand-in for the LeadBolt SDK's com.appfireworks.android.b.b, which no registry serves: what its tracker reports (a: failed, b: loaded, c: cached, d: closed). */
package com.appfireworks.android.b;

public interface b {

	void a();

	void b();

	void c();

	void d();
}
