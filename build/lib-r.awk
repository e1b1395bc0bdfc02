# Writes a library's R.java: the symbols its own R.txt lists, with the values of the app's final R.txt.
# usage: awk -v pkg=androidx.appcompat -f lib-r.awk target/R.txt <aar>/R.txt > R.java
NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
($2 " " $3) in val && !seen[$2 " " $3]++ {
  if (!($2 in body)) order[n++] = $2
  body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[$2 " " $3] ";\n"
}
END {
  print "package " pkg ";\n\npublic final class R {"
  for (i = 0; i < n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
  print "}"
}
