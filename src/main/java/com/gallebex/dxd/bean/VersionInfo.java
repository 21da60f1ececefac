/*
 * Holds version data parsed by Jackson, using Java names that differ from the JSON keys: type,
 * info, new_version and url fill updtype, updinfo, newversion and updurl. Serializing writes those
 * same keys back.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are skipped, so extra fields in the response do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionInfo {
        @JsonProperty("type")
        private String updtype;
        @JsonProperty("info")
        private String updinfo;

        public String getNewversion() {
                return newversion;
        }

        public void setNewversion(String newversion) {
                this.newversion = newversion;
        }

        /**
         * This field is declared after its accessors, but the annotation still renames the whole
         * getNewversion/setNewversion property to new_version.
         */
        @JsonProperty("new_version")
        private String newversion;
        @JsonProperty("url")
        private String updurl;

        public String getUpdtype() {
                return updtype;
        }

        public void setUpdtype(String updtype) {
                this.updtype = updtype;
        }

        public String getUpdinfo() {
                return updinfo;
        }

        public void setUpdinfo(String updinfo) {
                this.updinfo = updinfo;
        }

        public String getUpdurl() {
                return updurl;
        }

        public void setUpdurl(String updurl) {
                this.updurl = updurl;
        }
}
