/*
 * Maps the area file's JSON to a list of provinces, each carrying only its name, with public
 * setters on both levels so the reader can fill them.
 */
package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/**
 * The provinces of assets/area.txt, read with fastjson (which needs the setters).
 */
public class AreaDataBean {
    private List<ProvincesBean> provinces;

    public List<ProvincesBean> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<ProvincesBean> provinces) {
        this.provinces = provinces;
    }

    /**
     * Static so each province object can be created without an enclosing AreaDataBean instance.
     */
    public static class ProvincesBean {
        private String provinceName;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }
    }
}
