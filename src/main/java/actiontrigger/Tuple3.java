/*
 * Triple of final public fields with null-aware equality, hashing and text.
 */
package actiontrigger;

public class Tuple3<T1, T2, T3> {

    public final T1 _1;

    public final T2 _2;

    public final T3 _3;

    public Tuple3(T1 _1, T2 _2, T3 _3) {
        this._1 = _1;
        this._2 = _2;
        this._3 = _3;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The Tuple3 check ignores type arguments, so triples with equal parts are equal whatever
        // their declared types.
        if (!(obj instanceof Tuple3)) {
            return false;
        }

        Tuple3 other = (Tuple3) obj;
        if (_1 != null ? !_1.equals(other._1) : other._1 != null) {
            return false;
        }
        if (_2 != null ? !_2.equals(other._2) : other._2 != null) {
            return false;
        }
        if (_3 != null ? !_3.equals(other._3) : other._3 != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null parts count as 0 and the parts are combined with a factor of 31, so a triple of
        // three nulls hashes to 0.
        return 31 * (31 * (_1 != null ? _1.hashCode() : 0) + (_2 != null ? _2.hashCode() : 0)) + (_3 != null ? _3.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Tuple3 {" +
                "_1: " + _1 +
                ", _2: " + _2 +
                ", _3: " + _3 +
                '}';
    }

}
