// Stand-in for the OAID helper library (repackaged as cn.tellevel.oaid.oaid): the result callback.
package cn.tellevel.oaid.oaid;

public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
