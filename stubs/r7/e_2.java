// Stand-in for Play services' OnSuccessListener under its renamed name: a(result) is onSuccess(result).
package r7;

public interface e_2 {
    void a(Object result);
}
