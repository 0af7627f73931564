// Stand-in for the vendor's view SDK (com.youyi.yyviewsdklibrary): the signature key the app
// passes to YYSDK.isRightSign.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    alijia2021
}
