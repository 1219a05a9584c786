/*
 * Holds the logo configuration parsed by LogoRdJson in three nested levels: the top level carries
 * a version, a count of types and a map of types by name; each Logo_type carries its settings and
 * a map of its images; each Logo carries one image's settings. Logo_type and Logo are inner,
 * non-static classes, so instances must be created through an outer instance, as LogoRdJson does
 * with logoCfgData.new Logo_type() and logoType.new Logo(). LogoConfig reads these objects to
 * build the AbsLogo instances.
 */
package com.telrelix.PaymentSdkV2.Logo;

import java.util.Map;

public class LogoCfgData {
    /**
     * Copied from the "version" key; nothing shown reads it beyond the getter.
     */
    private String version;
    /**
     * Number of "logo_typeN" entries LogoRdJson reads, N running from 1 to this value.
     */
    private int type_num;
    /**
     * Keyed by each type's logo_name; LogoRdJson fills a TreeMap, so later types with the same
     * name replace earlier ones.
     */
    private Map<String, Logo_type> logoTypes;

    public Map<String, Logo_type> getLogoTypes() {
        return logoTypes;
    }

    public int getType_num() {
        return type_num;
    }

    public String getVersion() {
        return version;
    }

    public void setLogoTypes(Map<String, Logo_type> logoTypes) {
        this.logoTypes = logoTypes;
    }

    public void setType_num(int type_num) {
        this.type_num = type_num;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public class Logo_type {
        /**
         * Fully qualified class name that LogoConfig.getLogoMap loads with Class.forName and casts
         * to AbsLogo; it needs a public no-argument constructor.
         */
        private String logo_type;
        /**
         * Number of images for the type; the logos map is expected to hold keys 1 through this
         * value.
         */
        private int logo_num;
        /**
         * Passed unchanged to setRequestedOrientation by CMGLogo, so it holds an ActivityInfo
         * screen-orientation constant.
         */
        private int logo_orientation;
        /**
         * Serves as this type's key in logoTypes and as the "logo_name" intent extra CMGLogo looks
         * up.
         */
        private String logo_name;
        /**
         * Read from "type_reserve1"; the exit handlers test it against "0" to choose their exit
         * path.
         */
        private String bl_reserve1;
        private String bl_reserve2;
        /**
         * Keyed by 1-based image index, as LogoRdJson reads "logo1" to "logoN".
         */
        private Map<Integer, Logo> logos;

        public String getBl_reserve1() {
            return bl_reserve1;
        }

        public String getBl_reserve2() {
            return bl_reserve2;
        }

        public String getLogo_name() {
            return logo_name;
        }

        public int getLogo_num() {
            return logo_num;
        }

        public int getLogo_orientation() {
            return logo_orientation;
        }

        public String getLogo_type() {
            return logo_type;
        }

        public Map<Integer, Logo> getLogos() {
            return logos;
        }

        public void setBl_reserve1(String bl_reserve1) {
            this.bl_reserve1 = bl_reserve1;
        }

        public void setBl_reserve2(String bl_reserve2) {
            this.bl_reserve2 = bl_reserve2;
        }

        public void setLogo_name(String logo_name) {
            this.logo_name = logo_name;
        }

        public void setLogo_num(int logo_num) {
            this.logo_num = logo_num;
        }

        public void setLogo_orientation(int logo_orientation) {
            this.logo_orientation = logo_orientation;
        }

        public void setLogo_type(String logo_type) {
            this.logo_type = logo_type;
        }

        public void setLogos(Map<Integer, Logo> logos) {
            this.logos = logos;
        }

        /**
         * One image entry; LogoConfig copies it field by field into a Logos object for the AbsLogo
         * instances.
         */
        public class Logo {
            /**
             * Classpath resource path that ImgViewLogo opens through the activity's class loader.
             */
            private String logo_src;
            private String lg_reserve2;
            private String lg_reserve1;
            /**
             * Delay in milliseconds before ImgViewLogo moves on to the next image.
             */
            private int logo_time;
            /**
             * The three colour fields go to Color.rgb as red, green and blue components, each
             * expected in 0 to 255.
             */
            private int logo_bgcolor_r;
            private int logo_bgcolor_g;
            private int logo_bgcolor_b;

            public String getLg_reserve1() {
                return lg_reserve1;
            }

            public String getLg_reserve2() {
                return lg_reserve2;
            }

            public int getLogo_bgcolor_b() {
                return logo_bgcolor_b;
            }

            public int getLogo_bgcolor_g() {
                return logo_bgcolor_g;
            }

            public int getLogo_bgcolor_r() {
                return logo_bgcolor_r;
            }

            public String getLogo_src() {
                return logo_src;
            }

            public int getLogo_time() {
                return logo_time;
            }

            public void setLg_reserve1(String lg_reserve1) {
                this.lg_reserve1 = lg_reserve1;
            }

            public void setLg_reserve2(String lg_reserve2) {
                this.lg_reserve2 = lg_reserve2;
            }

            public void setLogo_bgcolor_b(int logo_bgcolor_b) {
                this.logo_bgcolor_b = logo_bgcolor_b;
            }

            public void setLogo_bgcolor_g(int logo_bgcolor_g) {
                this.logo_bgcolor_g = logo_bgcolor_g;
            }

            public void setLogo_bgcolor_r(int logo_bgcolor_r) {
                this.logo_bgcolor_r = logo_bgcolor_r;
            }

            public void setLogo_src(String logo_src) {
                this.logo_src = logo_src;
            }

            public void setLogo_time(int logo_time) {
                this.logo_time = logo_time;
            }


        }

    }
}
