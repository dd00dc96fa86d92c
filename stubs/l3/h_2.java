// Stands in for Glide's com.bumptech.glide.request.RequestOptions under its renamed name l3.h_2: the concrete
// options class; its renamed members are in l3.a_2 (BaseRequestOptions).
package l3;

public class h_2 extends a_2<h_2> {
}
