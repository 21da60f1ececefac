package com.gallebex.dxd.api2;

/**
 * 请求码常量
 *
 */
public interface RequestCodes {

    /**
     * Letters map to 1–26 (lowercase a–z) and 27–52 (uppercase A–Z). Each suffix level adds a
     * block of 52, so no two constants share a value. Values in use are 1–91 and 93–223, and a new
     * constant should pick a value outside them.
     */
    int CODE_LOWER_A = 1;
    /**
     * Level 0 spans 53–105. a0 = 1 + 52 = 53, z0 = 78, and uppercase continues from 79.
     */
    int CODE_LOWER_A0 = CODE_LOWER_A + 52;
    /**
     * This +53 balances the +53 that uppercase N–Z take at level 0, so level 1 is the unbroken run
     * 106–157. a1 = 53 + 53 = 106.
     */
    int CODE_LOWER_A1 = CODE_LOWER_A0 + 53;
    /**
     * Level 2 is 158–209 for all 52 letters. a2 = 106 + 52 = 158.
     */
    int CODE_LOWER_A2 = CODE_LOWER_A1 + 52;
    /**
     * Level 3 exists only for a–n, giving 210–223 (n3 = 223). A level 3 for o would take 224, the
     * next free value.
     */
    int CODE_LOWER_A3 = CODE_LOWER_A2 + 52;

    int CODE_LOWER_B = 2;
    int CODE_LOWER_B0 = CODE_LOWER_B + 52;
    int CODE_LOWER_B1 = CODE_LOWER_B0 + 53;
    int CODE_LOWER_B2 = CODE_LOWER_B1 + 52;
    int CODE_LOWER_B3 = CODE_LOWER_B2 + 52;

    int CODE_LOWER_C = 3;
    int CODE_LOWER_C0 = CODE_LOWER_C + 52;
    int CODE_LOWER_C1 = CODE_LOWER_C0 + 53;
    int CODE_LOWER_C2 = CODE_LOWER_C1 + 52;
    int CODE_LOWER_C3 = CODE_LOWER_C2 + 52;

    int CODE_LOWER_D = 4;
    int CODE_LOWER_D0 = CODE_LOWER_D + 52;
    int CODE_LOWER_D1 = CODE_LOWER_D0 + 53;
    int CODE_LOWER_D2 = CODE_LOWER_D1 + 52;
    int CODE_LOWER_D3 = CODE_LOWER_D2 + 52;

    int CODE_LOWER_E = 5;
    int CODE_LOWER_E0 = CODE_LOWER_E + 52;
    int CODE_LOWER_E1 = CODE_LOWER_E0 + 53;
    int CODE_LOWER_E2 = CODE_LOWER_E1 + 52;
    int CODE_LOWER_E3 = CODE_LOWER_E2 + 52;

    int CODE_LOWER_F = 6;
    int CODE_LOWER_F0 = CODE_LOWER_F + 52;
    int CODE_LOWER_F1 = CODE_LOWER_F0 + 53;
    int CODE_LOWER_F2 = CODE_LOWER_F1 + 52;
    int CODE_LOWER_F3 = CODE_LOWER_F2 + 52;

    int CODE_LOWER_G = 7;
    int CODE_LOWER_G0 = CODE_LOWER_G + 52;
    int CODE_LOWER_G1 = CODE_LOWER_G0 + 53;
    int CODE_LOWER_G2 = CODE_LOWER_G1 + 52;
    int CODE_LOWER_G3 = CODE_LOWER_G2 + 52;

    int CODE_LOWER_H = 8;
    int CODE_LOWER_H0 = CODE_LOWER_H + 52;
    int CODE_LOWER_H1 = CODE_LOWER_H0 + 53;
    int CODE_LOWER_H2 = CODE_LOWER_H1 + 52;
    int CODE_LOWER_H3 = CODE_LOWER_H2 + 52;

    int CODE_LOWER_I = 9;
    int CODE_LOWER_I0 = CODE_LOWER_I + 52;
    int CODE_LOWER_I1 = CODE_LOWER_I0 + 53;
    int CODE_LOWER_I2 = CODE_LOWER_I1 + 52;
    int CODE_LOWER_I3 = CODE_LOWER_I2 + 52;

    int CODE_LOWER_J = 10;
    int CODE_LOWER_J0 = CODE_LOWER_J + 52;
    int CODE_LOWER_J1 = CODE_LOWER_J0 + 53;
    int CODE_LOWER_J2 = CODE_LOWER_J1 + 52;
    int CODE_LOWER_J3 = CODE_LOWER_J2 + 52;

    int CODE_LOWER_K = 11;
    int CODE_LOWER_K0 = CODE_LOWER_K + 52;
    int CODE_LOWER_K1 = CODE_LOWER_K0 + 53;
    int CODE_LOWER_K2 = CODE_LOWER_K1 + 52;
    int CODE_LOWER_K3 = CODE_LOWER_K2 + 52;

    int CODE_LOWER_L = 12;
    int CODE_LOWER_L0 = CODE_LOWER_L + 52;
    int CODE_LOWER_L1 = CODE_LOWER_L0 + 53;
    int CODE_LOWER_L2 = CODE_LOWER_L1 + 52;
    int CODE_LOWER_L3 = CODE_LOWER_L2 + 52;

    int CODE_LOWER_M = 13;
    int CODE_LOWER_M0 = CODE_LOWER_M + 52;
    int CODE_LOWER_M1 = CODE_LOWER_M0 + 53;
    int CODE_LOWER_M2 = CODE_LOWER_M1 + 52;
    int CODE_LOWER_M3 = CODE_LOWER_M2 + 52;

    int CODE_LOWER_N = 14;
    int CODE_LOWER_N0 = CODE_LOWER_N + 52;
    int CODE_LOWER_N1 = CODE_LOWER_N0 + 53;
    int CODE_LOWER_N2 = CODE_LOWER_N1 + 52;
    int CODE_LOWER_N3 = CODE_LOWER_N2 + 52;

    int CODE_LOWER_O = 15;
    int CODE_LOWER_O0 = CODE_LOWER_O + 52;
    int CODE_LOWER_O1 = CODE_LOWER_O0 + 53;
    /**
     * From o onward there is no level 3, and the series ends at 2.
     */
    int CODE_LOWER_O2 = CODE_LOWER_O1 + 52;

    int CODE_LOWER_P = 16;
    int CODE_LOWER_P0 = CODE_LOWER_P + 52;
    int CODE_LOWER_P1 = CODE_LOWER_P0 + 53;
    int CODE_LOWER_P2 = CODE_LOWER_P1 + 52;

    int CODE_LOWER_Q = 17;
    int CODE_LOWER_Q0 = CODE_LOWER_Q + 52;
    int CODE_LOWER_Q1 = CODE_LOWER_Q0 + 53;
    int CODE_LOWER_Q2 = CODE_LOWER_Q1 + 52;

    int CODE_LOWER_R = 18;
    int CODE_LOWER_R0 = CODE_LOWER_R + 52;
    int CODE_LOWER_R1 = CODE_LOWER_R0 + 53;
    int CODE_LOWER_R2 = CODE_LOWER_R1 + 52;

    int CODE_LOWER_S = 19;
    int CODE_LOWER_S0 = CODE_LOWER_S + 52;
    int CODE_LOWER_S1 = CODE_LOWER_S0 + 53;
    int CODE_LOWER_S2 = CODE_LOWER_S1 + 52;

    int CODE_LOWER_T = 20;
    int CODE_LOWER_T0 = CODE_LOWER_T + 52;
    int CODE_LOWER_T1 = CODE_LOWER_T0 + 53;
    int CODE_LOWER_T2 = CODE_LOWER_T1 + 52;

    int CODE_LOWER_U = 21;
    int CODE_LOWER_U0 = CODE_LOWER_U + 52;
    int CODE_LOWER_U1 = CODE_LOWER_U0 + 53;
    int CODE_LOWER_U2 = CODE_LOWER_U1 + 52;

    int CODE_LOWER_V = 22;
    int CODE_LOWER_V0 = CODE_LOWER_V + 52;
    int CODE_LOWER_V1 = CODE_LOWER_V0 + 53;
    int CODE_LOWER_V2 = CODE_LOWER_V1 + 52;

    int CODE_LOWER_W = 23;
    int CODE_LOWER_W0 = CODE_LOWER_W + 52;
    int CODE_LOWER_W1 = CODE_LOWER_W0 + 53;
    int CODE_LOWER_W2 = CODE_LOWER_W1 + 52;

    int CODE_LOWER_X = 24;
    int CODE_LOWER_X0 = CODE_LOWER_X + 52;
    int CODE_LOWER_X1 = CODE_LOWER_X0 + 53;
    int CODE_LOWER_X2 = CODE_LOWER_X1 + 52;

    int CODE_LOWER_Y = 25;
    int CODE_LOWER_Y0 = CODE_LOWER_Y + 52;
    int CODE_LOWER_Y1 = CODE_LOWER_Y0 + 53;
    int CODE_LOWER_Y2 = CODE_LOWER_Y1 + 52;

    int CODE_LOWER_Z = 26;
    int CODE_LOWER_Z0 = CODE_LOWER_Z + 52;
    int CODE_LOWER_Z1 = CODE_LOWER_Z0 + 53;
    int CODE_LOWER_Z2 = CODE_LOWER_Z1 + 52;

    /**
     * Uppercase A–M reuse the lowercase offsets. A0 = 27 + 52 = 79 and M0 = 91.
     */
    int CODE_UPPER_A = 27;
    int CODE_UPPER_A0 = CODE_UPPER_A + 52;
    int CODE_UPPER_A1 = CODE_UPPER_A0 + 53;
    int CODE_UPPER_A2 = CODE_UPPER_A1 + 52;

    int CODE_UPPER_B = 28;
    int CODE_UPPER_B0 = CODE_UPPER_B + 52;
    int CODE_UPPER_B1 = CODE_UPPER_B0 + 53;
    int CODE_UPPER_B2 = CODE_UPPER_B1 + 52;

    int CODE_UPPER_C = 29;
    int CODE_UPPER_C0 = CODE_UPPER_C + 52;
    int CODE_UPPER_C1 = CODE_UPPER_C0 + 53;
    int CODE_UPPER_C2 = CODE_UPPER_C1 + 52;

    int CODE_UPPER_D = 30;
    int CODE_UPPER_D0 = CODE_UPPER_D + 52;
    int CODE_UPPER_D1 = CODE_UPPER_D0 + 53;
    int CODE_UPPER_D2 = CODE_UPPER_D1 + 52;

    int CODE_UPPER_E = 31;
    int CODE_UPPER_E0 = CODE_UPPER_E + 52;
    int CODE_UPPER_E1 = CODE_UPPER_E0 + 53;
    int CODE_UPPER_E2 = CODE_UPPER_E1 + 52;

    int CODE_UPPER_F = 32;
    int CODE_UPPER_F0 = CODE_UPPER_F + 52;
    int CODE_UPPER_F1 = CODE_UPPER_F0 + 53;
    int CODE_UPPER_F2 = CODE_UPPER_F1 + 52;

    int CODE_UPPER_G = 33;
    int CODE_UPPER_G0 = CODE_UPPER_G + 52;
    int CODE_UPPER_G1 = CODE_UPPER_G0 + 53;
    int CODE_UPPER_G2 = CODE_UPPER_G1 + 52;

    int CODE_UPPER_H = 34;
    int CODE_UPPER_H0 = CODE_UPPER_H + 52;
    int CODE_UPPER_H1 = CODE_UPPER_H0 + 53;
    int CODE_UPPER_H2 = CODE_UPPER_H1 + 52;

    int CODE_UPPER_I = 35;
    int CODE_UPPER_I0 = CODE_UPPER_I + 52;
    int CODE_UPPER_I1 = CODE_UPPER_I0 + 53;
    int CODE_UPPER_I2 = CODE_UPPER_I1 + 52;

    int CODE_UPPER_J = 36;
    int CODE_UPPER_J0 = CODE_UPPER_J + 52;
    int CODE_UPPER_J1 = CODE_UPPER_J0 + 53;
    int CODE_UPPER_J2 = CODE_UPPER_J1 + 52;

    int CODE_UPPER_K = 37;
    int CODE_UPPER_K0 = CODE_UPPER_K + 52;
    int CODE_UPPER_K1 = CODE_UPPER_K0 + 53;
    int CODE_UPPER_K2 = CODE_UPPER_K1 + 52;

    int CODE_UPPER_L = 38;
    int CODE_UPPER_L0 = CODE_UPPER_L + 52;
    int CODE_UPPER_L1 = CODE_UPPER_L0 + 53;
    int CODE_UPPER_L2 = CODE_UPPER_L1 + 52;

    int CODE_UPPER_M = 39;
    int CODE_UPPER_M0 = CODE_UPPER_M + 52;
    int CODE_UPPER_M1 = CODE_UPPER_M0 + 53;
    int CODE_UPPER_M2 = CODE_UPPER_M1 + 52;

    // 92 未使用，从 N0 起偏移为 53
    int CODE_UPPER_N = 40;
    /**
     * M0 is 91, so N0 = 40 + 53 = 93, and Z0 = 105 closes level 0.
     */
    int CODE_UPPER_N0 = CODE_UPPER_N + 53;
    /**
     * The +52 here instead of +53 keeps level 1 contiguous. N1 = 93 + 52 = 145, right after M1 =
     * 144.
     */
    int CODE_UPPER_N1 = CODE_UPPER_N0 + 52;
    int CODE_UPPER_N2 = CODE_UPPER_N1 + 52;

    int CODE_UPPER_O = 41;
    int CODE_UPPER_O0 = CODE_UPPER_O + 53;
    int CODE_UPPER_O1 = CODE_UPPER_O0 + 52;
    int CODE_UPPER_O2 = CODE_UPPER_O1 + 52;

    int CODE_UPPER_P = 42;
    int CODE_UPPER_P0 = CODE_UPPER_P + 53;
    int CODE_UPPER_P1 = CODE_UPPER_P0 + 52;
    int CODE_UPPER_P2 = CODE_UPPER_P1 + 52;

    int CODE_UPPER_Q = 43;
    int CODE_UPPER_Q0 = CODE_UPPER_Q + 53;
    int CODE_UPPER_Q1 = CODE_UPPER_Q0 + 52;
    int CODE_UPPER_Q2 = CODE_UPPER_Q1 + 52;

    int CODE_UPPER_R = 44;
    int CODE_UPPER_R0 = CODE_UPPER_R + 53;
    int CODE_UPPER_R1 = CODE_UPPER_R0 + 52;
    int CODE_UPPER_R2 = CODE_UPPER_R1 + 52;

    int CODE_UPPER_S = 45;
    int CODE_UPPER_S0 = CODE_UPPER_S + 53;
    int CODE_UPPER_S1 = CODE_UPPER_S0 + 52;
    int CODE_UPPER_S2 = CODE_UPPER_S1 + 52;

    int CODE_UPPER_T = 46;
    int CODE_UPPER_T0 = CODE_UPPER_T + 53;
    int CODE_UPPER_T1 = CODE_UPPER_T0 + 52;
    int CODE_UPPER_T2 = CODE_UPPER_T1 + 52;

    int CODE_UPPER_U = 47;
    int CODE_UPPER_U0 = CODE_UPPER_U + 53;
    int CODE_UPPER_U1 = CODE_UPPER_U0 + 52;
    int CODE_UPPER_U2 = CODE_UPPER_U1 + 52;

    int CODE_UPPER_V = 48;
    int CODE_UPPER_V0 = CODE_UPPER_V + 53;
    int CODE_UPPER_V1 = CODE_UPPER_V0 + 52;
    int CODE_UPPER_V2 = CODE_UPPER_V1 + 52;

    int CODE_UPPER_W = 49;
    int CODE_UPPER_W0 = CODE_UPPER_W + 53;
    int CODE_UPPER_W1 = CODE_UPPER_W0 + 52;
    int CODE_UPPER_W2 = CODE_UPPER_W1 + 52;

    int CODE_UPPER_X = 50;
    int CODE_UPPER_X0 = CODE_UPPER_X + 53;
    int CODE_UPPER_X1 = CODE_UPPER_X0 + 52;
    int CODE_UPPER_X2 = CODE_UPPER_X1 + 52;

    int CODE_UPPER_Y = 51;
    int CODE_UPPER_Y0 = CODE_UPPER_Y + 53;
    int CODE_UPPER_Y1 = CODE_UPPER_Y0 + 52;
    int CODE_UPPER_Y2 = CODE_UPPER_Y1 + 52;

    /**
     * Z is the last base value, 52, and Z2 = 209 is the highest value of level 2.
     */
    int CODE_UPPER_Z = 52;
    int CODE_UPPER_Z0 = CODE_UPPER_Z + 53;
    int CODE_UPPER_Z1 = CODE_UPPER_Z0 + 52;
    int CODE_UPPER_Z2 = CODE_UPPER_Z1 + 52;
}
