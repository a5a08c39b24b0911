/*
 * Holds process-wide constants: the key names for settings, default values for retries, track
 * files and the mock provider name, and SiRF receiver commands in both NMEA text and hex-encoded
 * binary form. Every member is a static field used through the class name, so no instance is ever
 * needed. Static fields are not serialized, so the Serializable marker and serialVersionUID carry
 * no data.
 */
package com.zenbetia.zzz.pipegps.bluetoothgps.common;

import java.io.Serializable;

public class BluetoothGPSContacts implements Serializable {
    private static final long serialVersionUID = 2189304919758919621L;
    /**
     * Each key value is the exact string under which one setting is stored and looked up, so
     * changing a value changes which stored setting is read.
     */
    public static String pref_start_gps_key = "startGps";
    public static String pref_gps_location_provider_key = "gpsLocationProviderKey";
    public static String pref_replace_std_gps_key = "replaceStdtGps";

    public static String pref_force_enable_provider_key = "forceEnableProvider";
    public static String pref_mock_gps_name_key = "mockGpsName";
    public static String pref_connection_retries_key = "connectionRetries";
    public static String pref_recording_key = "trackRecording";
    public static String pref_trackfile_directory_key = "trackFileDirectory";
    public static String pref_trackfile_prefix_key = "trackFilePrefix";

    public static String pref_bluetooth_device_key = "bluetoothDevice";
    public static String pref_about_key = "about";
    public static String pref_feedback_key = "feedback";
    public static String pref_sirf_gps_key = "sirfGps";
    public static String pref_sirf_enable_gga_key = "enableGGA";
    public static String pref_sirf_enable_rmc_key = "enableRMC";
    public static String pref_sirf_enable_gll_key = "enableGLL";
    public static String pref_sirf_enable_vtg_key = "enableVTG";
    public static String pref_sirf_enable_gsa_key = "enableGSA";
    public static String pref_sirf_enable_gsv_key = "enableGSV";
    public static String pref_sirf_enable_zda_key = "enableZDA";
    public static String pref_sirf_enable_sbas_key = "enableSBAS";
    public static String pref_sirf_enable_nmea_key = "enableNMEA";
    public static String pref_sirf_enable_static_navigation_key = "enableStaticNavigation";

    /**
     * Held as text rather than an int, so a reader has to parse it to get the retry count of 30.
     */
    public static String defaultConnectionRetries = "30";
    public static String defaultTrackFileDirectory = "nmea";
    public static String defaultTrackFilePrefix = "track";
    /**
     * Not final, so this is one mutable flag shared by the whole process; it starts out false.
     */
    public static boolean trackable = false;

    public static String defaultMockGpsName = "ecitypipegps";

    // NMEA SIRF commands
    public static String sirf_nmea_gga_on =  "PSRF103,00,00,01,01";
    /**
     * Each on/off pair is the same PSRF103 command with only the third field changed: 00 for off,
     * and 01 or 05 for on (05 for GSA and GSV).
     */
    public static String sirf_nmea_gga_off = "PSRF103,00,00,00,01";
    public static String sirf_nmea_rmc_on =  "PSRF103,04,00,01,01";
    public static String sirf_nmea_rmc_off = "PSRF103,04,00,00,01";
    public static String sirf_nmea_gll_on =  "PSRF103,01,00,01,01";
    public static String sirf_nmea_gll_off = "PSRF103,01,00,00,01";
    public static String sirf_nmea_gsa_on =  "PSRF103,02,00,05,01";
    public static String sirf_nmea_gsa_off = "PSRF103,02,00,00,01";
    public static String sirf_nmea_gsv_on =  "PSRF103,03,00,05,01";
    public static String sirf_nmea_gsv_off = "PSRF103,03,00,00,01";
    public static String sirf_nmea_vtg_on =  "PSRF103,05,00,01,01";
    public static String sirf_nmea_vtg_off = "PSRF103,05,00,00,01";
    public static String sirf_nmea_zda_on =  "PSRF103,08,00,01,01";
    public static String sirf_nmea_zda_off = "PSRF103,08,00,00,01";
    /**
     * Unlike the PSRF103 entries, this uses PSRF100. None of these NMEA strings include the
     * leading '$' or the '*' checksum that a full NMEA sentence carries.
     */
    public static String sirf_nmea_to_binary = "PSRF100,0,38400,8,1,0";

    // SBAS on/off
    public static String sirf_nmea_sbas_on  = "PSRF151,01";
    /**
     * As with PSRF103, the off form differs from the on form only in its last field.
     */
    public static String sirf_nmea_sbas_off = "PSRF151,00";

    // BINARY SIRF commands
    public static String sirf_bin_static_nav_on  = "8F01";
    /**
     * Binary commands are written as hex text, two characters per byte; for example, "8F01" stands
     * for the bytes 0x8F and 0x01.
     */
    public static String sirf_bin_static_nav_off = "8F00";
    public static String sirf_bin_to_nmea = "8702";
    // - 38400,8,1 - GGA,GLL,GSA,GSV,RMC,VTG,ZDA
    public static String sirf_bin_to_nmea_38400 = "810201010001050105010001000100010001000100019600";
    // - 38400,8,1 - GGA,GLL,GSA,GSV,RMC,VTG,ZDA
    public static String sirf_bin_to_nmea_38400_alt = "8102%02X01%02X01%02X01%02X01%02X01%02X01%02X01%02X01%02X0100019600";
    // Enable external DGPS
    public static String sirf_bin_dgps_ext_on  = "85020000000000";
    // Enable SBAS DGPS
    public static String sirf_bin_dgps_sbas_on = "85010000000000";
    // Query SiRF software version
    public static String sirf_software_version = "8400";
}
