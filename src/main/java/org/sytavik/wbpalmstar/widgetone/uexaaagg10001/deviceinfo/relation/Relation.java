/*
 * Models a family relation as an integer type code, a drawable resource id, a string resource id
 * and an optional free-text name. Two lookups turn a display string into a relation by comparing
 * it with localized string resources in a fixed order. newInstance2 returns only the type code.
 * newInstance(Context, String) builds a full object through newInstance(int), which fills the icon
 * and label from the type. A null or unmatched string falls back to TYPE_OTHER. The matched
 * strings are the same resources that newInstance(int) uses as labels, so a label read back
 * through getString maps to its own type, unless two of those resources have identical text.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.relation;

import android.content.Context;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class Relation {
    /**
     * Type codes run from 1 to 15. TYPE_OTHER (13) is the fallback for any string that matches
     * nothing, and newInstance(int) handles it through the same default branch as an unknown code.
     */
    public static final int TYPE_DAD=1;
    public static final int TYPE_MUM=2;
    public static final int TYPE_GRANDFATHER =3;
    public static final int TYPE_GRANDMOTHER =4;
    public static final int TYPE_GRANDFATHER_M =5;
    public static final int TYPE_GRANDMOTHER_M =6;
    public static final int TYPE_BROTHER=7;
    public static final int TYPE_SISTER=8;
    public static final int TYPE_UNCLE=9;
    public static final int TYPE_UNCLE_M =10;
    public static final int TYPE_ANT=11;
    public static final int TYPE_ANTY=12;
    public static final int TYPE_OTHER=13;
    public static final int TYPE_SON=14;
    public static final int TYPE_DAUGHTER=15;
    /**
     * Holds one of the TYPE_ constants when a lookup builds the object, but newInstance(int)
     * stores whatever code it is given.
     */
    public int type;
    /**
     * Holds a drawable resource id, not a bitmap; it stays zero if the no-arg constructor is used
     * and nothing assigns it.
     */
    public int icon;
    /**
     * Holds a string resource id that callers resolve with getString when they need the display
     * label.
     */
    public int label;
    /**
     * Set only by newInstance(Context, String) for a non-null string that matches no resource;
     * null in every other case.
     */
    public String name;

    /**
     * Leaves every field at its Java default; newInstance(int) starts from this and then fills the
     * fields in.
     */
    public Relation() {
    }

    /**
     * Stores the three values as given, with no check that the icon and label belong to the type.
     */
    public Relation(int type, int icon, int label) {
        this.type = type;
        this.icon = icon;
        this.label = label;
    }

    /**
     * Maps a display string to a type code without building an object. Each check resolves a
     * localized string and compares it with equals, so matching is exact and case-sensitive, and
     * the first match in this order wins. A non-null name needs a non-null context. Example: a
     * name equal to getString(R.string.son) fails the thirteen earlier checks and returns
     * TYPE_SON, 14. A null name, or custom text, returns TYPE_OTHER, 13.
     */
    public static int newInstance2(Context context, String name){
        if (name!=null){
            if (context.getString(R.string.father).equals(name)){
                return TYPE_DAD;
            }
            if (context.getString(R.string.mother).equals(name)){
                return TYPE_MUM;
            }
            if (context.getString(R.string.grandpa).equals(name)){
                return TYPE_GRANDFATHER;
            }
            if (context.getString(R.string.grandma).equals(name)){
                return TYPE_GRANDMOTHER;
            }
            if (context.getString(R.string.grandfather).equals(name)){
                return TYPE_GRANDFATHER_M;
            }
            if (context.getString(R.string.grandmother).equals(name)){
                return TYPE_GRANDMOTHER_M;
            }
            if (context.getString(R.string.brother).equals(name)){
                return TYPE_BROTHER;
            }
            if (context.getString(R.string.sister).equals(name)){
                return TYPE_SISTER;
            }
            if (context.getString(R.string.uncle).equals(name)){
                return TYPE_UNCLE;
            }
            // uncle_wife maps to TYPE_ANTY and uncle_in_m maps to TYPE_UNCLE_M, the same pairings
            // newInstance(int) uses for labels, so both methods must change together.
            if (context.getString(R.string.uncle_wife).equals(name)){
                return TYPE_ANTY;
            }
            if (context.getString(R.string.uncle_in_m).equals(name)){
                return TYPE_UNCLE_M;
            }
            if (context.getString(R.string.aunt).equals(name)){
                return TYPE_ANT;
            }
            if (context.getString(R.string.son).equals(name)){
                return TYPE_SON;
            }
            if (context.getString(R.string.daughter).equals(name)){
                return TYPE_DAUGHTER;
            }
        }
        return  TYPE_OTHER;
    }
    /**
     * Uses the same matching order as newInstance2, but returns a full Relation whose icon and
     * label come from newInstance(int).
     */
    public static Relation newInstance(Context context, String name) {
        if (name!=null){
            if (context.getString(R.string.father).equals(name)){
                return Relation.newInstance(TYPE_DAD);
            }
            if (context.getString(R.string.mother).equals(name)){
                return Relation.newInstance(TYPE_MUM);
            }
            if (context.getString(R.string.grandpa).equals(name)){
                return Relation.newInstance(TYPE_GRANDFATHER);
            }
            if (context.getString(R.string.grandma).equals(name)){
                return Relation.newInstance(TYPE_GRANDMOTHER);
            }
            if (context.getString(R.string.grandfather).equals(name)){
                return Relation.newInstance(TYPE_GRANDFATHER_M);
            }
            if (context.getString(R.string.grandmother).equals(name)){
                return Relation.newInstance(TYPE_GRANDMOTHER_M);
            }
            if (context.getString(R.string.brother).equals(name)){
                return Relation.newInstance(TYPE_BROTHER);
            }
            if (context.getString(R.string.sister).equals(name)){
                return Relation.newInstance(TYPE_SISTER);
            }
            if (context.getString(R.string.uncle).equals(name)){
                return Relation.newInstance(TYPE_UNCLE);
            }
            if (context.getString(R.string.uncle_wife).equals(name)){
                return Relation.newInstance(TYPE_ANTY);
            }
            if (context.getString(R.string.uncle_in_m).equals(name)){
                return Relation.newInstance(TYPE_UNCLE_M);
            }
            if (context.getString(R.string.aunt).equals(name)){
                return Relation.newInstance(TYPE_ANT);
            }
            if (context.getString(R.string.son).equals(name)){
                return Relation.newInstance(TYPE_SON);
            }
            if (context.getString(R.string.daughter).equals(name)){
                return Relation.newInstance(TYPE_DAUGHTER);
            }
            // An unmatched non-null string keeps its text in name, so a custom relation can still
            // be displayed. Example: "coach" gives type 13, label R.string.other and name "coach".
            Relation relation =Relation.newInstance(TYPE_OTHER);
            relation.name=name;
            return relation;
        }
        // A null string gives a TYPE_OTHER relation whose name stays null.
        return Relation.newInstance(TYPE_OTHER);
    }
    /**
     * Builds a relation for a type code and chooses its icon and label in the switch. Codes with
     * no case, including TYPE_OTHER, take the default branch. The type is still stored as given,
     * so newInstance(99) yields type 99 with the other icon and the other label.
     */
    public  static  Relation newInstance(int type){
        Relation relation=new Relation();
        relation.type=type;
        switch (type) {
            case TYPE_DAD:
                relation.icon = R.drawable.icon_father;
                relation.label = R.string.father;
                break;
            case TYPE_MUM:
                relation.icon = R.drawable.icon_mother;
                relation.label = R.string.mother;
                break;
            case TYPE_GRANDFATHER:
                relation.icon = R.drawable.icon_grandpa;
                relation.label = R.string.grandpa;
                break;
            case TYPE_GRANDMOTHER:
                relation.icon = R.drawable.icon_grandma;
                relation.label = R.string.grandma;
                break;
            case TYPE_GRANDFATHER_M:
                relation.icon = R.drawable.icon_grandfather;
                relation.label = R.string.grandfather;
                break;
            case TYPE_GRANDMOTHER_M:
                relation.icon = R.drawable.icon_grandmother;
                relation.label = R.string.grandmother;
                break;
            case TYPE_BROTHER:
                relation.icon = R.drawable.icon_brother;
                relation.label = R.string.brother;
                break;
            case TYPE_SISTER:
                relation.icon = R.drawable.icon_sister;
                relation.label = R.string.sister;
                break;
            case TYPE_UNCLE:
                relation.icon = R.drawable.icon_uncle;
                relation.label = R.string.uncle;
                break;
            case TYPE_ANTY:
                relation.icon = R.drawable.icon_aunt1;
                relation.label = R.string.uncle_wife;
                break;
            case TYPE_UNCLE_M:
                relation.icon = R.drawable.icon_uncle1;
                relation.label = R.string.uncle_in_m;
                break;
            case TYPE_ANT:
                relation.icon = R.drawable.icon_aunt;
                relation.label = R.string.aunt;
                break;
            case TYPE_SON:
                relation.icon = R.drawable.icon_son;
                relation.label = R.string.son;
                break;
            case TYPE_DAUGHTER:
                relation.icon = R.drawable.icon_daughter;
                relation.label = R.string.daughter;
                break;
            default:
                relation.icon = R.drawable.icon_other;
                relation.label = R.string.other;
                break;
        }
        return relation;
    }

}
